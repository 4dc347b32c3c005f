// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): reading the path and parameters of a
// request.
package com.yanzhenjie.andserver.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.HttpEntityEnclosingRequest;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.util.EntityUtils;

public class HttpRequestParser {
    /**
     * The path of the request URI without the query, e.g. "/file" for "/file?pid=1&id=2".
     */
    public static String getRequestPath(HttpRequest request) {
        String uri = request.getRequestLine().getUri();
        int query = uri.indexOf('?');
        return query < 0 ? uri : uri.substring(0, query);
    }

    /**
     * The query parameters, then the fields of a form-encoded body. Values are returned as sent,
     * still URL-encoded; a later name replaces an earlier one.
     */
    public static Map<String, String> parseParams(HttpRequest request) throws IOException {
        Map<String, String> params = new HashMap<>();
        String uri = request.getRequestLine().getUri();
        int query = uri.indexOf('?');
        if (query >= 0) {
            addParams(params, uri.substring(query + 1));
        }
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            if (entity != null && entity.getContentType() != null
                    && entity.getContentType().getValue().startsWith("application/x-www-form-urlencoded")) {
                addParams(params, EntityUtils.toString(entity, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void addParams(Map<String, String> params, String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            if (equals < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
    }
}
