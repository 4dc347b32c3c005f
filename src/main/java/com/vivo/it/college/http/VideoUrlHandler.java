/*
 * Answers local HTTP GET requests with the URL at position id in the list stored for pid in
 * LearningApp.m3u8Descs. It uses the current definition's list, or the first key's list when no
 * definition is set. A PostChangeEvent sets a flag, and the next request clears it and posts a
 * PostChangedEvent carrying the current definition.
 */
package com.vivo.it.college.http;

import android.util.Log;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.event.PostChangeEvent;
import com.vivo.it.college.bean.event.PostChangedEvent;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.SimpleRequestHandler;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.util.HttpRequestParser;
import com.yanzhenjie.andserver.view.OkView;
import com.yanzhenjie.andserver.view.View;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoUrlHandler extends SimpleRequestHandler {
    boolean changePending = false;

    public VideoUrlHandler() {
        EventBus.getDefault().register(this);
    }

    @Override
    @RequestMapping(method = RequestMethod.GET)
    protected View handle(HttpRequest request) throws HttpException, IOException {
        String targetUrl = null;
        Map<String, String> map = HttpRequestParser.parseParams(request);
        // id is parsed with Integer.valueOf, so a missing or non-numeric id throws
        // NumberFormatException.
        String index = map.get("id");
        String pid = map.get("pid");
        if (LearningApp.m3u8Descs.get(pid).getCurrentDefinition() == null) {
            Iterator<String> iter = LearningApp.m3u8Descs.get(pid).getMap().keySet().iterator();
            if (iter.hasNext()) {
                String k = iter.next();
                targetUrl = LearningApp.m3u8Descs.get(pid).getMap().get(k).get(Integer.valueOf(index));
            }
        } else {
            targetUrl = LearningApp.m3u8Descs.get(pid).getMap().get(LearningApp.m3u8Descs.get(pid).getCurrentDefinition()).get(Integer.valueOf(index));
        }
        Log.e("dev", "targetUrl=" + targetUrl);

        boolean pending;
        // Reading and clearing the flag under the subscriber's lock means each pending change
        // yields at most one PostChangedEvent, even across concurrent requests.
        synchronized (this) {
            pending = changePending;
            changePending = false;
        }
        if (pending) {
            EventBus.getDefault().post(new PostChangedEvent(LearningApp.m3u8Descs.get(pid).getCurrentDefinition()));
        }
        //设置一下响应体数据，这里就是简单的text.
        return new OkView(targetUrl);
    }

    /**
     * Runs on an EventBus background thread, hence the lock. Several events before the next
     * request still produce one notification.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void subcribeEvent(PostChangeEvent event) {
        synchronized (this) {
            changePending = true;
        }
    }
}
