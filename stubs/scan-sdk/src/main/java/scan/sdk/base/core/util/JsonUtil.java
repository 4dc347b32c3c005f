// Stand-in for the scan SDK's base (scan.sdk.base.core.util): JSON reading over org.json.
package scan.sdk.base.core.util;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * Returns the value under name as a string, "" when the object is null or has no such value.
     */
    public static String getString(JSONObject object, String name) {
        return object == null ? "" : object.optString(name);
    }
}
