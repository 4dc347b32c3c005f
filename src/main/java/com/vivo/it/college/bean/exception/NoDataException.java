/*
 * Signals missing data, passing the caller's code and message straight to LearningException.
 */
package com.vivo.it.college.bean.exception;

public class NoDataException extends LearningException {
    public NoDataException(int code, String message) {
        super(code, message);
    }
}
