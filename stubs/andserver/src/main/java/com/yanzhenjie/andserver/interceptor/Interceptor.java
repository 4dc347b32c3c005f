// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): the server-wide interceptor.
package com.yanzhenjie.andserver.interceptor;

import java.io.IOException;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

public interface Interceptor {
    /**
     * Runs before the handler; returning true means the request is answered and no handler runs.
     */
    boolean onBeforeExecute(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException;

    void onAfterExecute(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException;
}
