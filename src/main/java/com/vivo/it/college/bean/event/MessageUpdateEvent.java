package com.vivo.it.college.bean.event;

/**
 * Holds no fields; listeners act on its type alone.
 */
public class MessageUpdateEvent {

    public MessageUpdateEvent(String name) {
    }
}
