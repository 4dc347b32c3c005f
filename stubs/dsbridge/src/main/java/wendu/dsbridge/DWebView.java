// Stand-in for DSBridge (com.github.wendux:DSBridge-Android, not served): a platform WebView whose
// page scripts call methods of Java objects added under a namespace. The page calls
// _dsbridge.call("namespace.method", '{"data": arg}') (a method of the default namespace without
// "namespace.") and gets back '{"code": 0, "data": result}' (code -1 when there is no such
// method). A method runs when it is annotated @JavascriptInterface and takes (Object arg); a JSON
// object arg arrives as a JSONObject.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callJavaMethod(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /**
     * Page scripts reach the object's methods as "namespace.method"; a null namespace is the
     * default one, whose methods are called by name alone.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    private String callJavaMethod(String methodName, String argStr) {
        String namespace = "";
        int pos = methodName.lastIndexOf('.');
        if (pos != -1) {
            namespace = methodName.substring(0, pos);
            methodName = methodName.substring(pos + 1);
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            Object object = javascriptObjects.get(namespace);
            if (object == null) {
                Log.e(TAG, "no Java object under namespace \"" + namespace + "\"");
                return ret.toString();
            }
            Object arg = new JSONObject(argStr).opt("data");
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            Method method = object.getClass().getMethod(methodName, Object.class);
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                Log.e(TAG, methodName + " is not annotated @JavascriptInterface");
                return ret.toString();
            }
            Object result = method.invoke(object, arg);
            ret.put("code", 0);
            ret.put("data", result);
        } catch (Exception e) {
            Log.e(TAG, "call " + namespace + "." + methodName + " fail", e);
        }
        return ret.toString();
    }
}
