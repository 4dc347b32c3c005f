// Stand-in for the maker's V5 web SDK: a response a client gives the WebView in place of loading a
// request; it is the platform's response.
package com.vivo.v5.webkit;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
