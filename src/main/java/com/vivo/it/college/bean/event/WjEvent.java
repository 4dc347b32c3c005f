/*
 * An empty class with no state; only its type is meaningful.
 */
package com.vivo.it.college.bean.event;

public class WjEvent {
}
