/*
 * Declares a checked exception whose only state is its constructor message.
 */
package com.vivo.it.college.utils.codec;

public class EncoderException extends Exception {

    private static final long serialVersionUID = 639276068312354225L;

    public EncoderException(String message) {
        super(message);
    }
}
