package com.vivo.it.college.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The object in the default namespace of the screen's DWebView: lets a page close its screen.
 */
public class JsExitBridge {
    Activity activity;

    public JsExitBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void exit(Object data) {
        activity.finish();
    }
}
