package com.vivo.it.college.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarTextUtils {

    /**
     * Switches the status bar icons and text to dark (true) or light (false). Below SDK 23 the
     * system offers no dark status bar text, so nothing changes.
     */
    public static void setDarkText(Window window, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
