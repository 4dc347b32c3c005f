// Stand-in for the maker's V5 web SDK: a request the WebView is about to load, read from the
// platform's WebResourceRequest.
package com.vivo.v5.webkit;

import android.net.Uri;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest request;

    WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }
}
