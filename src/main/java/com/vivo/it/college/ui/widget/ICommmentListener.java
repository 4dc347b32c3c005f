/*
 * Callback contract whose single method delivers a text string and a float.
 */
package com.vivo.it.college.ui.widget;

public interface ICommmentListener {
    void doComment(String text, float v);
}
