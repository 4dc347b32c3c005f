package com.vivo.it.college.utils;

import android.content.Context;

/**
 * Objects stored in a SharedPreferences file, through PrefObjectStore.
 */
public class SharedPrefUtils {

    /**
     * Must run before getObject; as with PrefObjectStore.getInstance, only the first file named
     * takes effect.
     */
    public static void setPrefFile(Context context, String prefsName) {
        PrefObjectStore.getInstance(context, prefsName);
    }

    /**
     * Returns null when the key is absent.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        return PrefObjectStore.getObject(key, clazz);
    }
}
