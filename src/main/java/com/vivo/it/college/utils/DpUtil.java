/*
 * Converts a dp length to whole pixels by scaling it with the screen density of the given context.
 */
package com.vivo.it.college.utils;

import android.content.Context;

import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class DpUtil {


    /**
     * dp转为px   根据设备屏幕像素密度做转换
     */
    public static int dpToPx(Context context, float dp) {
        float density = DisplayMetricsUtil.getDisplayMetrics(context).density;//当前屏幕像素比
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // density 2.75 and 10dp give 27.5 + 0.5, which becomes 28.
        return (int) (density * dp + 0.5f);
    }


}
