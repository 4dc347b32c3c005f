/*
 * Wraps a message string set at construction. The code field is package-private and starts at
 * zero.
 */
package com.vivo.it.college.bean.event;

public class MsgEvent {
    String message;
    int code;

    public MsgEvent(String message) {
        this.message = message;
    }


    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
