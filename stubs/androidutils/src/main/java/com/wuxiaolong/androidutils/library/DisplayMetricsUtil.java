// Stand-in for wuxiaolong androidutils (com.wuxiaolong.androidutils:androidutils, not served):
// DisplayMetricsUtil, only the members the app calls.
package com.wuxiaolong.androidutils.library;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayMetricsUtil {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * getDisplayMetrics(context).density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / getDisplayMetrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * getDisplayMetrics(context).scaledDensity + 0.5f);
    }
}
