/*
 * Builds a platform WebResourceResponse from a MIME type, an encoding and a data stream, then
 * forwards IWebResourceResponse calls to it. The platform class has status code, reason phrase and
 * headers only from API 21. Below that level the getters return fixed defaults and the matching
 * setters do nothing.
 */
package com.vivo.v5.system;

import android.os.Build;
import android.webkit.WebResourceResponse;

import com.vivo.v5.interfaces.IWebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public final class WebResourceResponseAdapter
        implements
            IWebResourceResponse {
    /**
     * Only the constructor assigns this field, always to a new object, so the forwarding methods
     * need no null check.
     */
    private WebResourceResponse webResourceResponse = null;

    public WebResourceResponseAdapter(String mimeType, String encoding, InputStream data) {
        webResourceResponse = new WebResourceResponse(mimeType, encoding, data);
    }

    public final InputStream getData() {
        return webResourceResponse.getData();
    }

    public final String getEncoding() {
        return webResourceResponse.getEncoding();
    }

    public final String getMimeType() {
        return webResourceResponse.getMimeType();
    }

    public final String getReasonPhrase() {
        if (Build.VERSION.SDK_INT >= 21) {
            return webResourceResponse.getReasonPhrase();
        }

        return "";
    }

    public final Map<String, String> getResponseHeaders() {
        if (Build.VERSION.SDK_INT >= 21) {
            return webResourceResponse.getResponseHeaders();
        }

        // Callers below API 21 get null here, not an empty map.
        return null;
    }

    public final int getStatusCode() {
        if (Build.VERSION.SDK_INT >= 21) {
            return webResourceResponse.getStatusCode();
        }

        // Below API 21 no status is kept. For example, on API 19 this returns -1 even after
        // setStatusCodeAndReasonPhrase(404, ...), because that call was dropped.
        return -1;
    }

    public final void setData(InputStream data) {
        webResourceResponse.setData(data);
    }

    public final void setEncoding(String encoding) {
        webResourceResponse.setEncoding(encoding);
    }

    public final void setMimeType(String mimeType) {
        webResourceResponse.setMimeType(mimeType);
    }

    public final void setResponseHeaders(Map<String, String> response) {
        if (Build.VERSION.SDK_INT >= 21) {
            webResourceResponse.setResponseHeaders(response);
        }
    }

    public final void setStatusCodeAndReasonPhrase(int statusCode, String phrase) {
        if (Build.VERSION.SDK_INT >= 21) {
            webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, phrase);
        }
    }
}
