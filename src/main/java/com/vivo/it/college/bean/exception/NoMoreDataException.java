/*
 * Signals that there is no further data; the no-argument form uses code 200 and a null message.
 */
package com.vivo.it.college.bean.exception;

public class NoMoreDataException extends LearningException {
    public NoMoreDataException(int code, String message) {
        super(code, message);
    }

    public NoMoreDataException() {
        super(200, null);
    }
}
