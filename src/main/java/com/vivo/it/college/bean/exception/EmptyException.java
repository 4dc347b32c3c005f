/*
 * Signals an empty result; the no-argument form uses code 200 and a null message.
 */
package com.vivo.it.college.bean.exception;

public class EmptyException extends LearningException {
    public EmptyException(int code, String message) {
        super(code, message);
    }

    public EmptyException() {
        super(200, null);
    }
}
