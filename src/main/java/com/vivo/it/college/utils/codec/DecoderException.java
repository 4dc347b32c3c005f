/*
 * Declares a checked exception whose only state is its constructor message.
 */
package com.vivo.it.college.utils.codec;

public class DecoderException extends Exception {

    private static final long serialVersionUID = -8524444543640582985L;

    public DecoderException(String message) {
        super(message);
    }
}
