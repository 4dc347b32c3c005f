package com.vivo.it.college.utils;

/**
 * Drops repeated taps: a click counts only when the last one that counted was over a second ago.
 */
public class ClickFilter {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isValidClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
