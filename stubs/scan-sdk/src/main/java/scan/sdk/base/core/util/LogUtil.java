// Stand-in for the scan SDK's base (scan.sdk.base.core.util): logging through android.util.Log.
package scan.sdk.base.core.util;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
