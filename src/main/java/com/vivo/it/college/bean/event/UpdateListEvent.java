/*
 * Carries one immutable list name string, set at construction.
 */
package com.vivo.it.college.bean.event;

public class UpdateListEvent {

    public final String listName;
    public UpdateListEvent(String listName) {
        this.listName = listName;
    }
}
