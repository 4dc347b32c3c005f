/*
 * Colours the status bar and picks dark or light status-bar text for an activity's window. A
 * static block chooses the flag setter once by SDK level, setStatusBarColor derives the text mode
 * from the colour's brightness, and applyStatusBar applies both unless the window is fullscreen or
 * GlobalFlag.enabled is set.
 */
package com.vivo.it.college.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    static WindowFlagSetter sImpl;

    static {
        // At SDK 23 and above MarshmallowWindowFlagSetter is used; below that the setter does
        // nothing, though setDarkText is still called.
        if (Build.VERSION.SDK_INT >= 23) {
            sImpl = new MarshmallowWindowFlagSetter();
        } else {
            sImpl = new WindowFlagSetter() {
                @Override
                public void applyWindowFlag(Window window, int color) {
                }
            };
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Only very light colours, with a brightness above 225, get dark text.
        boolean isDark = getColorBrightness(color) > 225;
        setStatusBarColorWithMode(activity, color, isDark);
    }

    public static void setStatusBarColorWithMode(Activity activity, int color, boolean isDark) {
        Window window = activity.getWindow();
        applyStatusBar(window, color, isDark);
    }

    public static void applyStatusBar(Window window, int color, boolean darkText) {
        // 全屏窗口不处理状态栏
        if (!((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) && !GlobalFlag.enabled) {
            sImpl.applyWindowFlag(window, color);
            StatusBarTextUtils.setDarkText(window, darkText);
        }
    }

    /**
     * 计算颜色亮度(0-255)
     */
    public static int getColorBrightness(int color) {
        int b = Color.blue(color);
        int g = Color.green(color);
        int r = Color.red(color);
        // The weights add up to 128, so the shift by 7 divides by 128 and keeps the result within
        // 0 to 255: white gives 255, and (200, 230, 240) gives 28450 >> 7 = 222, which leaves
        // darkText false.
        return (r * 38 + g * 75 + b * 15) >> 7;
    }

}
