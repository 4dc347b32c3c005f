// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): a handler that answers with a View.
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.view.View;

import java.io.IOException;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

public class SimpleRequestHandler implements RequestHandler {
    @Override
    public final void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        View view = handle(request);
        response.setStatusCode(view.getHttpCode());
        response.setEntity(view.getHttpEntity());
    }

    protected View handle(HttpRequest request) throws HttpException, IOException {
        return new View(200);
    }
}
