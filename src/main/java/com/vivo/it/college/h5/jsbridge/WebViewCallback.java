/*
 * Activity-side hooks: store a page callback by name, change screen orientation.
 */
package com.vivo.it.college.h5.jsbridge;

import com.vivo.it.dbridge.JsCallback;

public interface WebViewCallback {
    void notifyJs(String functionName, JsCallback<String> callback);

    void setOrientation(int orientation);
}
