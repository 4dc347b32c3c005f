// Stand-in for the maker's V5 web SDK: the platform WebView the SDK falls back to when no V5 core
// is loaded.
package com.vivo.v5.system;

import android.content.Context;

public class SystemWebView extends android.webkit.WebView {

    public SystemWebView(Context context) {
        super(context);
    }
}
