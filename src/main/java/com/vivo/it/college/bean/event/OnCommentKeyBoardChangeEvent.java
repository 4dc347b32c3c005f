/*
 * Holds an immutable keyboard height read through getKeyboardHeight. The visible argument is not
 * stored.
 */
package com.vivo.it.college.bean.event;

public class OnCommentKeyBoardChangeEvent {

    private final int keyboardHeight;
    public OnCommentKeyBoardChangeEvent(boolean visible, int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }
}
