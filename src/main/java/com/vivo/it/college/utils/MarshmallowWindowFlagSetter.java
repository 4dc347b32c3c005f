package com.vivo.it.college.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the window draw the status bar background and gives it the color.
 */
@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowWindowFlagSetter implements WindowFlagSetter {

    @Override
    public void applyWindowFlag(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
