// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): the server interface and its builder,
// only the members the app calls.
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.interceptor.Interceptor;
import com.yanzhenjie.andserver.website.WebSite;

import java.util.concurrent.TimeUnit;

public interface Server {
    boolean isRunning();

    /**
     * Starts listening on the port; failures are printed and leave the server stopped.
     */
    void startup();

    void shutdown();

    interface Builder {
        Builder port(int port);

        /**
         * Socket read timeout of each connection.
         */
        Builder timeout(int timeout, TimeUnit timeUnit);

        Builder interceptor(Interceptor interceptor);

        /**
         * Handles requests whose path equals path exactly, e.g. "/login".
         */
        Builder registerHandler(String path, RequestHandler handler);

        /**
         * Serves the requests no handler takes.
         */
        Builder website(WebSite website);

        Server build();
    }
}
