package com.vivo.it.college.http;

import android.content.Context;
import android.util.Log;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.utils.CacheUtils;
import com.vivo.it.college.utils.PathManager;
import com.yanzhenjie.andserver.e_2;
import com.yanzhenjie.andserver.k.c_2;
import com.yanzhenjie.andserver.m.b_2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.b0.d_2;

public class LocalServer {
    private e_2 server;

    public LocalServer(Context context) {
        e_2.a_2 builder = com.yanzhenjie.andserver.a_2.a();
        builder.f(new com.yanzhenjie.andserver.i.a_2() {
            @Override
            public boolean a(org.apache.httpcore.m request, org.apache.httpcore.p response, d_2 context) throws HttpException, IOException {
                String path = c_2.e(request);
                if (!path.startsWith("/login") && !path.startsWith("/file") && !path.endsWith(".jar")) {
                    String recordId = path.substring(1, path.lastIndexOf("."));
                    File m3u8File = new File(PathManager.getInstance().getFileDir() + "player/", recordId + ".m3u8");
                    File jarFile = new File(PathManager.getInstance().getFileDir() + "player/", recordId + ".jar");
                    if (!m3u8File.exists() || !jarFile.exists() || LearningApp.m3u8Descs.get(recordId).getMap().isEmpty()) {
                        CacheUtils.cacheDefinitions(recordId, LearningApp.m3u8Descs.get(recordId).getInfos());
                    }
                }
                return false;
            }

            @Override
            public void b(org.apache.httpcore.m request, org.apache.httpcore.p response, d_2 context) throws HttpException, IOException {

            }
        });
        builder.e(7788);
        builder.c("/login", new LoginHandler());
        builder.c("/file", new VideoUrlHandler());
        builder.c("/findM3u8", new VideoFileHandler());
        builder.b(100, TimeUnit.SECONDS);
        builder.d(new b_2(PathManager.getInstance().getFileDir() + "player/"));
        server = builder.a();
    }

    public void startServer() {
        if (!server.isRunning()) {
            server.a();
        }
    }

    public void stopServer() {
        if (server.isRunning()) {
            server.shutdown();
        } else {
            Log.w("AndServer", "The server has not started yet.");
        }
    }

}
