/*
 * Wraps an AndServer HTTP server on port 7788 that serves files from the player directory and
 * registers three path handlers. Before each request, an interceptor checks paths that are not
 * handler routes or .jar files. It treats such a path as a record id plus an extension and
 * re-caches that record's definitions when the local m3u8 or jar file is missing or the stored
 * description map is empty. The server is built once in the constructor, and startServer and
 * stopServer check isRunning before acting.
 */
package com.vivo.it.college.http;

import android.content.Context;
import android.util.Log;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.utils.CacheUtils;
import com.vivo.it.college.utils.PathManager;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.interceptor.Interceptor;
import com.yanzhenjie.andserver.util.HttpRequestParser;
import com.yanzhenjie.andserver.website.StorageWebsite;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

public class LocalServer {
    private Server server;

    public LocalServer(Context context) {
        Server.Builder builder = AndServer.serverBuilder();
        builder.interceptor(new Interceptor() {
            @Override
            public boolean onBeforeExecute(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
                String path = HttpRequestParser.getRequestPath(request);
                // For example, "/abc123.m3u8" gives the record id "abc123". A path with no dot
                // makes lastIndexOf return -1, so substring throws. The id must also have an entry
                // in LearningApp.m3u8Descs, because the lookup is dereferenced without a null
                // check.
                if (!path.startsWith("/login") && !path.startsWith("/file") && !path.startsWith("/findM3u8") && !path.endsWith(".jar")) {
                    String recordId = path.substring(1, path.lastIndexOf("."));
                    File m3u8File = new File(PathManager.getInstance().getFileDir() + "player/", recordId + ".m3u8");
                    File jarFile = new File(PathManager.getInstance().getFileDir() + "player/", recordId + ".jar");
                    if (!m3u8File.exists() || !jarFile.exists() || LearningApp.m3u8Descs.get(recordId).getMap().isEmpty()) {
                        CacheUtils.cacheDefinitions(recordId, LearningApp.m3u8Descs.get(recordId).getInfos());
                    }
                }
                // Returning false lets the request continue to the registered handler or the
                // static website.
                return false;
            }

            @Override
            public void onAfterExecute(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {

            }
        });
        builder.port(7788);
        builder.registerHandler("/login", new LoginHandler());
        builder.registerHandler("/file", new VideoUrlHandler());
        builder.registerHandler("/findM3u8", new VideoFileHandler());
        builder.timeout(100, TimeUnit.SECONDS);
        // Files under the player directory, including the cached m3u8 and jar files, are served as
        // static content.
        builder.website(new StorageWebsite(PathManager.getInstance().getFileDir() + "player/"));
        server = builder.build();
    }

    public void startServer() {
        if (!server.isRunning()) {
            server.startup();
        }
    }

    /**
     * Calling stop on a server that is not running only logs a warning.
     */
    public void stopServer() {
        if (server.isRunning()) {
            server.shutdown();
        } else {
            Log.w("AndServer", "The server has not started yet.");
        }
    }

}
