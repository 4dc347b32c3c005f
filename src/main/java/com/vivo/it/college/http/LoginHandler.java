/*
 * Answers a local AndServer login request on GET or POST. It reads username and password from the
 * request parameters, URL-decodes them as UTF-8, and replies with a plain text message and a
 * status code.
 */
package com.vivo.it.college.http;

import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;

public class LoginHandler implements RequestHandler {
    @RequestMapping(method = {RequestMethod.POST, RequestMethod.GET})
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        Map<String, String> params = HttpRequestParser.parseParams(request);
        String url = params.get("url");
        // Both keys must be present. If either is missing the reply is 400 with a prompt; if both
        // are present but don't match, the reply is 400 Login Failed.
        if (params.containsKey("username") && params.containsKey("password")) {
            // URLDecoder turns a plus sign into a space and throws IllegalArgumentException on a
            // malformed percent escape.
            String username = URLDecoder.decode(params.get("username"), "utf-8");
            String password = URLDecoder.decode(params.get("password"), "utf-8");
            String responseContent = "";
            // Only the exact literal pair in the code gives 200 Login Succeed. The comparison is
            // exact, so case or extra spaces fail.
            if ("123".equals(username) && "123".equals(password)) {
                responseContent = "Login Succeed";
                StringEntity entity = new StringEntity(responseContent, "utf-8");
                response.setStatusCode(200);
                response.setEntity(entity);
            } else {
                responseContent = "Login Failed";
                StringEntity entity = new StringEntity(responseContent, "utf-8");
                response.setStatusCode(400);
                response.setEntity(entity);
            }
        } else {
            String responseContent = "Please enter your account number and password.";
            StringEntity entity = new StringEntity(responseContent, "utf-8");
            response.setStatusCode(400);
            response.setEntity(entity);
        }
    }
}
