/*
 * An empty class with nothing but its type to convey.
 */
package com.vivo.it.college.bean.event;

public class LeaveEvent {
}
