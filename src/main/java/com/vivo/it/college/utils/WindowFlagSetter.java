package com.vivo.it.college.utils;

import android.view.Window;

/**
 * Colors a window's status bar; StatusBarUtils picks the implementation by SDK level.
 */
public interface WindowFlagSetter {

    void applyWindowFlag(Window window, int color);
}
