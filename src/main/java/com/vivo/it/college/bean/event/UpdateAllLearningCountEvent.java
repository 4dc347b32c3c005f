/*
 * A marker type without fields or behaviour.
 */
package com.vivo.it.college.bean.event;

public class UpdateAllLearningCountEvent {
}
