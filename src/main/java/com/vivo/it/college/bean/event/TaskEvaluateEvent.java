/*
 * An empty class whose only content is its type.
 */
package com.vivo.it.college.bean.event;

public class TaskEvaluateEvent {
}
