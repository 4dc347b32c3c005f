/*
 * Finishes the given Activity, and does nothing when it is null.
 */
package com.vivo.it.college.utils;

import android.app.Activity;

public class ActivityUtils {
    public static void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

}
