/*
 * A marker class with no state of its own.
 */
package com.vivo.it.college.bean.event;

public class PostChangeEvent {
}
