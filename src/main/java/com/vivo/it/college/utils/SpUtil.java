/*
 * Reads and writes boolean and string settings in one named SharedPreferences file. The file is
 * opened through the application instance on first use and cached in a static field.
 */
package com.vivo.it.college.utils;

import android.content.SharedPreferences;

import com.vivo.it.college.application.LearningApp;

/**
 * SharedPreferences 工具类
 */

public class SpUtil {

    private static SharedPreferences prefs;  //设置

    public SpUtil() {
    }

    public static boolean getBoolean(String key, boolean dftValue) {
        ensurePrefs();

        return prefs.getBoolean(key, dftValue);
    }

    public static String getString(String key, String dftValue) {
        ensurePrefs();

        return prefs.getString(key, dftValue);
    }

    /**
     * Every accessor calls this first, so LearningApp.getInstance() must already return the
     * running application. The null check is not synchronized.
     */
    private static void ensurePrefs() {
        if(prefs == null) {
            prefs = LearningApp.getInstance().getApplicationContext().getSharedPreferences("com.sie.mp", 0);
        }

    }

    public static void putBoolean(String key, boolean value) {
        ensurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public static void putString(String key, String value) {
        ensurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }


}
