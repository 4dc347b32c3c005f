/*
 * An empty class with no fields, so only its type can carry meaning.
 */
package com.vivo.it.college.bean.event;

public class AddDwonloadInfoEvent {
}
