// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): a request handler.
package com.yanzhenjie.andserver;

import java.io.IOException;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

public interface RequestHandler {
    void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException;
}
