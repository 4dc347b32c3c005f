/*
 * Delegates the type and length to the wrapped body, and in writeTo puts a counting sink between
 * that body and the real sink. Each write reaching the counter adds its byteCount to a running
 * total. It then reports the total, the full length and whether the two match.
 */
package com.vivo.it.college.ui.widget;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports to the listener each time a chunk of it has been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the body reports -1 for an unknown length, done never
        // becomes true.
        final long contentLength = contentLength();
        Sink countingSink = new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are counted only after the delegate write returns, so a write that throws
                // is not reported.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (progressListener != null) {
                    progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
        // The wrapped body writes into a buffer over the counter, so progress arrives in buffered
        // chunks. flush pushes the remainder through, so the last report comes before writeTo
        // returns.
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }
}
