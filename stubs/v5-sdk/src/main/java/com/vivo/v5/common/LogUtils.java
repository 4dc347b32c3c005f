// Stand-in for the maker's V5 web SDK: the SDK's log helper, writing to the platform log.
package com.vivo.v5.common;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
