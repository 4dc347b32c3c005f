package com.vivo.it.college.utils;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;

/**
 * Values that name this app, read from the running application.
 */
public class AppUtils {

    public static String getAppId() {
        return LearningApp.getInstance().getPackageName();
    }

    public static String getAppValue() {
        return LearningApp.getInstance().getString(R.string.college_app_name);
    }
}
