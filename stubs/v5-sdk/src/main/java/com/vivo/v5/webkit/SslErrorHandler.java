// Stand-in for the maker's V5 web SDK: answers an SSL error through the platform's handler.
package com.vivo.v5.webkit;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    /** Stops loading the resource that had the error. */
    public void cancel() {
        handler.cancel();
    }
}
