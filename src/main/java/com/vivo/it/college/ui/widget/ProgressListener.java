package com.vivo.it.college.ui.widget;

/**
 * Reports how many bytes of a request body have been written so far.
 */
public interface ProgressListener {
    void onProgress(long bytesWrite, long contentLength, boolean done);
}
