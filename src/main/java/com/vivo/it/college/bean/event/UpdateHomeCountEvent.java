/*
 * Carries no data; its explicit constructor takes no arguments.
 */
package com.vivo.it.college.bean.event;

public class UpdateHomeCountEvent {

    public UpdateHomeCountEvent() {
    }
}
