// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): the server, built on the HTTP server of
// the repackaged HttpCore (ServerBootstrap over a ServerSocket).
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.interceptor.Interceptor;
import com.yanzhenjie.andserver.util.HttpRequestParser;
import com.yanzhenjie.andserver.website.WebSite;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.config.SocketConfig;
import org.apache.httpcore.impl.bootstrap.HttpServer;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;
import org.apache.httpcore.protocol.HttpContext;
import org.apache.httpcore.protocol.HttpRequestHandler;

class Core implements Server, HttpRequestHandler {
    private final int port;
    private final int timeoutMillis;
    private final Interceptor interceptor;
    private final Map<String, RequestHandler> handlers;
    private final WebSite website;
    private HttpServer httpServer;
    private volatile boolean running;

    private Core(Builder builder) {
        port = builder.port;
        timeoutMillis = builder.timeoutMillis;
        interceptor = builder.interceptor;
        handlers = new HashMap<>(builder.handlers);
        website = builder.website;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public synchronized void startup() {
        if (running) {
            return;
        }
        httpServer = ServerBootstrap.bootstrap()
                .setListenerPort(port)
                .setSocketConfig(SocketConfig.custom().setSoTimeout(timeoutMillis).setSoReuseAddress(true).build())
                .setHandlerMapper(request -> this)
                .create();
        try {
            httpServer.start();
            running = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void shutdown() {
        if (httpServer != null) {
            httpServer.shutdown(3, TimeUnit.SECONDS);
            httpServer = null;
        }
        running = false;
    }

    /**
     * The interceptor may answer first; then the handler registered for the path, else the
     * website, else 404.
     */
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        if (interceptor != null && interceptor.onBeforeExecute(request, response, context)) {
            return;
        }
        RequestHandler handler = handlers.get(HttpRequestParser.getRequestPath(request));
        if (handler != null) {
            handler.handle(request, response, context);
        } else if (website != null && website.intercept(request, context)) {
            website.handle(request, response, context);
        } else {
            response.setStatusCode(404);
        }
        if (interceptor != null) {
            interceptor.onAfterExecute(request, response, context);
        }
    }

    static class Builder implements Server.Builder {
        private int port = 8080;
        private int timeoutMillis;
        private Interceptor interceptor;
        private final Map<String, RequestHandler> handlers = new HashMap<>();
        private WebSite website;

        @Override
        public Server.Builder port(int port) {
            this.port = port;
            return this;
        }

        @Override
        public Server.Builder timeout(int timeout, TimeUnit timeUnit) {
            this.timeoutMillis = (int) timeUnit.toMillis(timeout);
            return this;
        }

        @Override
        public Server.Builder interceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        @Override
        public Server.Builder registerHandler(String path, RequestHandler handler) {
            handlers.put(path, handler);
            return this;
        }

        @Override
        public Server.Builder website(WebSite website) {
            this.website = website;
            return this;
        }

        @Override
        public Server build() {
            return new Core(this);
        }
    }
}
