/*
 * An empty class: it holds no data, and only its type is informative.
 */
package com.vivo.it.college.bean.event;

public class CheckEvent {
}
