package com.vivo.it.college.bean.exception;

/**
 * Server code 5000: the certificate has expired.
 */
public class CerExpiredException extends LearningException {
    public CerExpiredException(int code, String message) {
        super(code, message);
    }
}
