// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): a source of static content.
package com.yanzhenjie.andserver.website;

import java.io.IOException;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

public interface WebSite {
    boolean intercept(HttpRequest request, HttpContext context) throws HttpException, IOException;

    void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException;
}
