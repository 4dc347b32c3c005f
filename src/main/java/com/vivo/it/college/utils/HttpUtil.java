/*
 * Uploads local files and form fields to a URL as one multipart POST, sent asynchronously on a
 * single shared OkHttp client. upload builds the request through buildUploadRequest, which wraps
 * the body from buildMultipartBody in a ProgressRequestBody with the caller's listener, then
 * enqueues it on the client that getClient returns. The client is created on the first call and
 * reused by every later upload.
 */
package com.vivo.it.college.utils;

import com.vivo.it.college.ui.widget.ProgressListener;
import com.vivo.it.college.ui.widget.ProgressRequestBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {

    /**
     * Shared by all uploads; stays null until the first getClient call builds it.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        synchronized (HttpUtil.class) {
            // Built once under the class lock with 180 s read and write timeouts, a 60 s connect
            // timeout, and the socket factory and trust manager taken from
            // SslHelper.buildSslConfig.
            if (client == null) {
                synchronized (HttpUtil.class) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .readTimeout(180, TimeUnit.SECONDS)
                            .writeTimeout(180, TimeUnit.SECONDS)
                            .connectTimeout(60, TimeUnit.SECONDS);
                    SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
                    builder.sslSocketFactory(sslConfig.socketFactory,sslConfig.trustManager);
                    client = builder.build();
                }
            }
        }
        return client;
    }

    private static Request buildUploadRequest(String url, Map<String, Object> pararms,
            List<String> imgPaths, ProgressListener progressListener) {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url)
                .post(new ProgressRequestBody(buildMultipartBody(imgPaths, pararms), progressListener));

        return requestBuilder.build();
    }

    private static RequestBody buildMultipartBody(List<String> imgPaths,
            Map<String, Object> params) {

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);

        // imgPaths must not be null, since size() is called on it. Every file becomes a part named
        // "file" with its name URL-encoded in UTF-8, e.g. "my photo.jpg" is sent as
        // "my+photo.jpg".
        for (int i = 0; i < imgPaths.size(); i++) {
            File file = new File(imgPaths.get(i));
            try {
                multipartBodyBuilder.addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Fields come after the file parts, and a null value is sent as the text "null" because of
        // String.valueOf.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                multipartBodyBuilder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        return multipartBodyBuilder.build();
    }

    public static void upload(String url, Map<String, Object> pararms,
            List<String> imgPaths, ProgressListener progressListener, Callback responseCallback) {

        Request request = buildUploadRequest(url, pararms, imgPaths, progressListener);
        // enqueue returns at once, and the response or failure reaches responseCallback on an
        // OkHttp worker thread rather than the caller's thread.
        getClient().newCall(request).enqueue(responseCallback);
    }
}
