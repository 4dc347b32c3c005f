// Stand-in for the maker's DBridge: a V5 WebView whose page scripts call methods of Java objects
// added under a namespace, in DSBridge's manner. The page calls
// _dsbridge.call("namespace.method", '{"data": arg, "_dscbstub": "callbackName"}') and gets back
// '{"code": 0, "data": result}' (code -1 when there is no such method). A method runs when it is
// annotated @JavascriptInterface and takes (Object arg) or (Object arg, JsCallback callback); a
// JSON object arg arrives as a JSONObject. JsCallback.complete calls the page function
// callbackName with the result, then deletes it.
package com.vivo.it.dbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.vivo.v5.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class V5WebView extends WebView {
    private static final String TAG = "V5WebView";
    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();

    public V5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callJavaMethod(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /**
     * Page scripts reach the object's methods as "namespace.method"; an object added under a
     * namespace already in use replaces the earlier one.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace, object);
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
            JSONObject args = new JSONObject(argStr);
            Object arg = args.opt("data");
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            String callbackName = args.optString("_dscbstub", null);
            Method method;
            boolean async = true;
            try {
                method = object.getClass().getMethod(methodName, Object.class, JsCallback.class);
            } catch (NoSuchMethodException e) {
                method = object.getClass().getMethod(methodName, Object.class);
                async = false;
            }
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                Log.e(TAG, methodName + " is not annotated @JavascriptInterface");
                return ret.toString();
            }
            Object result = async
                    ? method.invoke(object, arg, new PageCallback(callbackName))
                    : method.invoke(object, arg);
            ret.put("code", 0);
            ret.put("data", result);
        } catch (Exception e) {
            Log.e(TAG, "call " + namespace + "." + methodName + " fail", e);
        }
        return ret.toString();
    }

    /**
     * Runs the page function on the main thread; does nothing when the page gave no callback.
     */
    private class PageCallback implements JsCallback<Object> {
        private final String callbackName;

        PageCallback(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(Object result) {
            if (callbackName == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", result);
                final String script = callbackName + "(" + ret + ".data);delete window." + callbackName + ";";
                post(() -> evaluateJavascript(script, null));
            } catch (Exception e) {
                Log.e(TAG, "callback " + callbackName + " fail", e);
            }
        }

        @Override
        public void completeWithoutResult() {
            complete(null);
        }
    }
}
