package com.vivo.it.college.bean.exception;

/**
 * Server code 3011. returnMsg holds the reply's data as JSON, which callers may still read.
 */
public class NoPermissionException extends LearningException {
    private String returnMsg;

    public NoPermissionException(int code, String message, String returnMsg) {
        super(code, message);
        this.returnMsg = returnMsg;
    }

    public String getReturnMsg() {
        return returnMsg;
    }
}
