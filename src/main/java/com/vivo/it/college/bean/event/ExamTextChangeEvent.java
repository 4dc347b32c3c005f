/*
 * A marker class with no fields; it conveys nothing beyond its type.
 */
package com.vivo.it.college.bean.event;

public class ExamTextChangeEvent {
}
