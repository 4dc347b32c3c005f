/*
 * Turns any request whose URL carries a localPath query parameter into a file download: the
 * response body is streamed to that path and replaced by a short JSON status. A completed write
 * gives msgCode 200 with the path in returnMsg. A non-success HTTP status or a write error gives
 * msgCode 201 with msg set, and any partial file is deleted. If the file already exists, the body
 * is dropped and the same success JSON is returned. Requests without localPath pass through
 * untouched.
 */
package com.vivo.it.college.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInterceptor implements Interceptor {
  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    String path = request.url().queryParameter("localPath");
    if (path != null) {
      File file = new File(path);
      JSONObject object = new JSONObject();
      // The network call is made even when the file already exists, so both branches close the
      // body stream.
      Response originalResponse = chain.proceed(request);
      Response.Builder builder = originalResponse.newBuilder();
      InputStream is = originalResponse.body().byteStream();
      ResponseBody responseBody = originalResponse.body();
      responseBody.contentLength();
      if (!file.exists()) {
        OutputStream os = null;
        try {
          if (!originalResponse.isSuccessful()) {
            throw new IOException("HTTP " + originalResponse.code());
          }
          os = new FileOutputStream(file);
          byte[] bfs = new byte[2048];
          int len = 0;
          while ((len = is.read(bfs)) != -1) {
            os.write(bfs, 0, len);
          }
          os.flush();
          object.put("msgCode", 200);
          object.put("returnMsg", path);
        } catch (Exception e) {
          e.printStackTrace();
          file.delete();
          try {
            object.put("msgCode", 201);
            object.put("msg", "download Error");
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
        } finally {
          if (os != null) {
            os.close();
          }
          if (is != null) {
            is.close();
          }
        }
        // The status code and headers of the original response are kept and only the body is
        // swapped, so callers must read msgCode to learn the outcome.
        builder.body(ResponseBody.create(MediaType.parse("application/json"), object.toString()));
        return builder.build();
      } else {
        try {
          object.put("msgCode", 200);
          object.put("returnMsg", path);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (is != null) {
          is.close();
        }
        builder.body(ResponseBody.create(MediaType.parse("application/json"), object.toString()));
        return builder.build();
      }
    }
    return chain.proceed(request);
  }
}
