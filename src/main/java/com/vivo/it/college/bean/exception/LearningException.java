package com.vivo.it.college.bean.exception;

/**
 * A server reply whose msgCode is not a success; the message is the server's msg.
 */
public class LearningException extends Exception {
    private int code;

    public LearningException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
