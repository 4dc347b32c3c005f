package com.vivo.it.college.utils;

import android.app.Activity;

/**
 * The object that web pages reach under the "util" namespace of the screen's DWebView.
 */
public class WebViewBridge {
    Activity activity;

    public WebViewBridge(Activity activity) {
        this.activity = activity;
    }
}
