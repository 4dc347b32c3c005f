package com.vivo.it.college.ui.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves upload progress onto the main thread: onUIStart once for the first report, onUIProgress
 * for every report, and onUIFinish once when the body is fully written.
 */
public abstract class UIProgressListener implements ProgressListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    @Override
    public void onProgress(final long bytesWrite, final long contentLength, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    started = true;
                    onUIStart(bytesWrite, contentLength, done);
                }
                onUIProgress(bytesWrite, contentLength, done);
                if (done) {
                    onUIFinish(bytesWrite, contentLength, done);
                }
            }
        });
    }

    public abstract void onUIProgress(long bytesWrite, long contentLength, boolean done);

    public void onUIStart(long bytesWrite, long contentLength, boolean done) {
    }

    public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
    }
}
