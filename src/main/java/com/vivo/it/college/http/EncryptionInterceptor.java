/*
 * Wraps each request in an encrypted JSON envelope and unwraps the reply. Form fields are gathered
 * into JSON and encrypted with an ik/iv pair chosen from the URL and the stored user. Query
 * parameters move into a plain nc field, and a signature, the language and a device block are
 * added; the envelope is posted as JSON and gzipped when large. For 200 or 3011 replies, returnMsg
 * is decrypted with the same ik/iv unless isFlag is N, paged payloads are flattened, and string
 * values holding JSON are expanded. A failure while unwrapping returns the reply without those
 * changes.
 */
package com.vivo.it.college.http;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.CryptoUtils;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.LanguageManager;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SignUtils;
import com.vivo.it.college.utils.StringUtils;
import com.vivo.it.vchat.util.KeyUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncryptionInterceptor implements Interceptor {

  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    // getInstance is called for its effect on the store before the static getObject read, and its
    // return value is dropped. user may be null, which the key choice below handles.
    PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(),
        "ShareprefrenceDefaultFile");
    User user = PrefObjectStore.getObject("SP_USER", User.class);

    // query parameters
    HttpUrl headers = request.url();
    Set<String> headerSet = headers.queryParameterNames();
    JSONObject headerJson = new JSONObject();

    // Query parameters are copied into JSON that later travels unencrypted as nc. For a repeated
    // name, queryParameter returns the first value, so ?a=1&a=2 yields {"a":"1"}.
    for (String item : headerSet) {
      String value = headers.queryParameter(item);
      try {
        headerJson.put(item, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // postBody
    JSONObject bodyJson = new JSONObject();
    RequestBody aBody = request.body();
    // Only form bodies feed the encrypted payload; JSON, multipart or absent bodies leave bodyJson
    // as {}. A repeated form field keeps its last value, because put overwrites the key.
    if (aBody instanceof FormBody) {
      FormBody fb = (FormBody) aBody;
      for (int i = 0; i < fb.size(); i++) {
        try {
          bodyJson.put(fb.name(i), fb.value(i));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // sign.userId
    String userId = null;

    // ik.出口加密
    String ik = null;

    // iv.加密向量
    String iv;
    String sUrl = headers.toString();
    // sign
    boolean specialUrl = sUrl.contains("login") || sUrl.contains("checkToken");
    // This is a substring match over the whole URL, query included. Any URL containing login or
    // checkToken takes the KeyUtil key and vector and signs with userId -1.
    if (specialUrl) {
      ik = KeyUtil.getAESKey();
      iv = KeyUtil.getAESVector();
      //sign
      userId = "-1";
    } else {
      // Other requests use the stored user's id and ik. When no user is stored they fall back to
      // the KeyUtil key with no userId, and the vector is a fresh random 16-character string per
      // request.
      if (user != null) {
        //sign
        userId = user.getId() + "";
        ik = user.getIk();
      } else {
        ik = KeyUtil.getAESKey();
      }
      iv = StringUtils.randomString(16);
    }

    //encrypt
    String encrypt_body = CryptoUtils.getInstance().encrypt(bodyJson.toString(), ik, iv);

    //build postBody json
    JSONObject bodyJsonObject = new JSONObject();
    try {
      LogUtils.debug("retrofit_body", "ec:" + encrypt_body);
      // The envelope holds only these five fields; the original form fields exist solely inside
      // ec.
      bodyJsonObject.put("sign", buildSignature(userId, iv));
      bodyJsonObject.put("ec", encrypt_body);
      bodyJsonObject.put("nc", headerJson.toString());
      bodyJsonObject.put("lan", LanguageManager.getInstance().getLanguageSetting());
      bodyJsonObject.put("common", buildCommonParams());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The query string is cut off because its parameters already travel inside nc.
    String newUrl = sUrl;
    if (sUrl.contains("?")) {
      newUrl = sUrl.substring(0, sUrl.indexOf("?"));
    }
    LogUtils.debug("retrofit_body", "url:" + newUrl);
    LogUtils.debug("retrofit_body", "body:" + bodyJsonObject.toString());
    Request.Builder newRequestBuilder = null;
    // The threshold counts characters of the envelope string, not bytes: a 3000-character envelope
    // is gzipped and sent with Content-Encoding gzip, while a 2000-character one is sent as is.
    // Both branches call post, so the request leaves as a POST with a JSON body whatever its
    // original method.
    if (bodyJsonObject.toString().length() > 2048 * 1) {
      newRequestBuilder = request.newBuilder();
      newRequestBuilder.header("Accept-Encoding", "gzip,deflate");
      newRequestBuilder.header("Content-Encoding", "gzip");
      newRequestBuilder.url(newUrl);
      newRequestBuilder.post(gzipRequestBody(
          RequestBody.create(MediaType.parse("application/json"), bodyJsonObject.toString())));
    } else {
      newRequestBuilder = request.newBuilder();
      newRequestBuilder.url(newUrl);
      newRequestBuilder.post(
          RequestBody.create(MediaType.parse("application/json"), bodyJsonObject.toString()));
    }
    //学习接口请求日志
    if (newUrl.contains("app/course/action/media/learn") || newUrl.contains(
        "app/course/action/learn")) {
      String log = "请求地址" + newUrl;
      AnalyticsUtils.log(log);
      log = "请求加密参数" + bodyJson;
      AnalyticsUtils.log(log);
    }
    newRequestBuilder.addHeader("Connection", "close");
    Request newRequest = newRequestBuilder.build();

    Response response;
    try {
      response = chain.proceed(newRequest);
    } catch (SSLHandshakeException e) {
      String errInfo = "{\"msgCode\":5000,\"msg\":\"失败\",\"isFlag\":\"N\",\"isPage\":false}";
      Response.Builder errorBuilder = new Response.Builder();
      errorBuilder.protocol(Protocol.HTTP_1_1);
      errorBuilder.message(errInfo);
      Request.Builder reqBuilder = new Request.Builder();
      reqBuilder.url(HostConfig.getHost());
      errorBuilder.request(reqBuilder.build());
      errorBuilder.code(200);
      errorBuilder.body(ResponseBody.create(MediaType.parse("application/json"), errInfo));
      return errorBuilder.build();
    }
    LogUtils.debug("retrofit_body", newUrl + " response.code() : " + response.code());
    // Only status 200 and 3011 bodies are unwrapped; any other response, or one without a body, is
    // returned unchanged.
    if (response.code() == 200 || response.code() == 3011) {
      // decrypt
      ResponseBody responseBody = response.body();
      if (responseBody != null) {
        MediaType contentType = responseBody.contentType();
        String responseStr = null;
        // A non-empty Content-Encoding header of any value is read through GzipSource. The
        // original response is then closed and rebuilt around the decompressed text, so later
        // steps read a plain body.
        if (!TextUtils.isEmpty(response.header("Content-Encoding"))) {
          BufferedSource source = Okio.buffer(new GzipSource(response.body().source()));
          try {
            responseStr = source.readUtf8();
          } finally {
            source.close();
            responseBody.close();
            response.close();
          }
          response = response.newBuilder()
              .body(ResponseBody.create(contentType, responseStr))
              .build();
        } else {
          // This branch buffers the whole body and reads a clone, which leaves the original body
          // readable if unwrapping fails and the response is returned as is. The charset comes
          // from the content type and defaults to UTF-8.
          BufferedSource source = responseBody.source();
          source.request(Long.MAX_VALUE); //Buffer full content
          Buffer buffer = source.buffer();
          Charset UTF8 = Charset.forName("UTF-8");
          if (contentType != null) {
            UTF8 = contentType.charset(UTF8);
          }
          responseStr = buffer.clone().readString(UTF8);
        }

        LogUtils.debug("retrofit_body", newUrl + " response : " + responseStr);
        JSONObject resJson = null;
        try {
          resJson = new JSONObject(responseStr);
          // A missing isFlag still leads to decryption, and a missing isPage means the reply is
          // not paged.
          String flag = resJson.optString("isFlag", null);
          boolean isPage = resJson.optBoolean("isPage", false);
          int msgCode = resJson.optInt("msgCode", 200);
          String appSignature = null;
          // A missing or JSON-null returnMsg stays null and is handed on as null.
          if (!resJson.isNull("returnMsg")) {
            appSignature = resJson.getString("returnMsg");
          }
          LogUtils.debug("retrofit_body", newUrl + " returnMsg : " + appSignature);
          // Only the exact string N skips decryption; decrypt uses the same ik and iv that
          // encrypted this request.
          if (!"N".equals(flag)) {
            appSignature = CryptoUtils.getInstance().decrypt(appSignature, ik, iv);
          }
          // For paged replies the decrypted text must be a JSON object. Its keys are copied to the
          // top level, overwriting same-named keys, and returnMsg is removed; for example,
          // decrypted {"data":"[1]","total":3} leaves top-level data and total.
          if (isPage) {
            JSONObject deObject = new JSONObject(appSignature);
            Iterator<String> iterator_ = deObject.keys();
            while (iterator_.hasNext()) {
              String key_ = iterator_.next();
              resJson.put(key_, deObject.get(key_));
            }
            resJson.remove("returnMsg");
          } else {
            resJson.put("returnMsg", appSignature);
          }

          // The rebuilt object copies every key except returnMsg and data, and both of those land
          // under returnMsg; if both exist, the one iterated last wins.
          JSONObject jsonObject = new JSONObject();
          Iterator<String> iterator = resJson.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            if (!"returnMsg".equals(key) && !"data".equals(key)) {
              jsonObject.put(key, resJson.get(key));
            } else {
              if (resJson.opt(key) == null) {
                jsonObject.put("returnMsg", null);
              } else {
                // getString yields text for any value, so an object already merged from a paged
                // reply is serialized and parsed again. A string holding {"a":1} becomes a nested
                // object.
                String value = resJson.getString(key);
                if (isJsonObject(value)) {
                  JSONObject jObj = decodeJsonObject(value);
                  jsonObject.put("returnMsg", jObj);
                } else if (isJsonArray(value)) {
                  JSONArray jArr = decodeJsonArray(value);
                  jsonObject.put("returnMsg", jArr);
                } else {
                  jsonObject.put("returnMsg", resJson.get(key));
                }
              }
            }
          }
          // Only the body is replaced; the status, headers and message of the received response
          // are kept.
          ResponseBody newResponseBody =
              ResponseBody.create(contentType, jsonObject.toString().trim());
          Response.Builder responseBuilder = response.newBuilder();
          responseBuilder.body(newResponseBody);
          return responseBuilder.build();
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return response;
  }

  /**
   * The very first character must be {, so text with leading whitespace is rejected before the
   * Gson parser confirms the rest. Malformed text returns false after the syntax error is printed.
   */
  private boolean isJsonObject(String value) {
    if (value == null || !value.startsWith("{")) {
      return false;
    }
    boolean isJson = false;
    try {
      isJson = GsonUtils.getJsonParser().parse(value).isJsonObject();
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return isJson;
  }

  private boolean isJsonArray(String value) {
    if (value == null || !value.startsWith("[")) {
      return false;
    }
    boolean isJson = false;
    try {
      isJson = GsonUtils.getJsonParser().parse(value).isJsonArray();
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return isJson;
  }

  /**
   * Rebuilds the array element by element, recursively turning any element whose text is a JSON
   * object or array into a parsed structure; for example ["[1,2]", 3] becomes [[1,2], 3].
   */
  private JSONArray decodeJsonArray(String jsonArg) throws JSONException {
    JSONArray jsonArray = new JSONArray(jsonArg);
    JSONArray newArray = new JSONArray();
    for (int i = 0; i < jsonArray.length(); ++i) {
      Object o = jsonArray.get(i);
      if (o == null) {
        newArray.put(o);
      } else {
        String s = jsonArray.getString(i);
        if (isJsonObject(s)) {
          JSONObject jo = decodeJsonObject(s);
          newArray.put(jo);
        } else if (isJsonArray(s)) {
          JSONArray sarr = decodeJsonArray(s);
          newArray.put(sarr);
        } else {
          newArray.put(o);
        }
      }
    }
    return newArray;
  }

  /**
   * Applies the same recursion to object values: a value whose text is {"b":1} becomes a nested
   * object, and other values are copied as they are.
   */
  private JSONObject decodeJsonObject(String jsonArg) throws JSONException {
    JSONObject jsonObject = new JSONObject(jsonArg);
    JSONObject newOb = new JSONObject();
    Iterator<String> iterator = jsonObject.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      Object value = jsonObject.get(key);
      if (value == null) {
        newOb.put(key, value);
      } else {
        String v = jsonObject.getString(key);
        if (isJsonObject(v)) {
          JSONObject subJson = decodeJsonObject(v);
          newOb.put(key, subJson);
        } else if (isJsonArray(v)) {
          JSONArray vArr = decodeJsonArray(v);
          newOb.put(key, vArr);
        } else {
          newOb.put(key, value);
        }
      }
    }
    return newOb;
  }

  /**
   * Wraps a body so that it is gzip-compressed as it is written. Closing gzipSink writes the gzip
   * trailer, and without it the server receives an incomplete stream.
   */
  private RequestBody gzipRequestBody(final RequestBody body) {
    return new RequestBody() {
      @Override public MediaType contentType() {
        return body.contentType();
      }

      @Override public long contentLength() {
        return -1; // We don't know the compressed length in advance!
      }

      @Override public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        gzipSink.close();
      }
    };
  }

  /**
   * Signs a small JSON made of userId (left out when null or empty), the current time in
   * milliseconds and the vector. Because ts changes per call, even the fixed-vector login requests
   * get a different sign each time. A JSON failure returns an empty sign.
   */
  private String buildSignature(String userId, String iv) {
    String sign = "";
    JSONObject unsign = new JSONObject();
    try {
      if (!TextUtils.isEmpty(userId)) {
        unsign.put("userId", userId);
      }
      unsign.put("ts", System.currentTimeMillis());
      unsign.put("iv", iv);
      LogUtils.debug("retrofit_body", "unsign:" + unsign);
      sign = SignUtils.sign(unsign.toString());
      LogUtils.debug("retrofit_body", "sign:" + sign);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return sign;
  }

  /**
   * Collects the network type, Android SDK level and release, manufacturer, model, time zone and
   * app versionCode. A missing network type is sent as the text null, a missing package info omits
   * version, and any exception yields an empty string instead of JSON.
   */
  private String buildCommonParams() {
    JSONObject params = new JSONObject();
    try {
      String net = NetworkUtils.getNetworkType(LearningApp.getInstance().getApplicationContext());
      params.put("net", net == null ? "null" : net);
      params.put("av", String.valueOf(Build.VERSION.SDK_INT));
      params.put("an", Build.VERSION.RELEASE);
      params.put("vendor", Build.MANUFACTURER);
      params.put("model", Build.MODEL);
      params.put("platform", "Android");
      params.put("timeZoneId", TimeZone.getDefault().getID());
      PackageInfo pInfo = DeviceInfo.getInstance().getPackageInfo2();
      if (pInfo != null) {
        params.put("version", String.valueOf(pInfo.versionCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      params = null;
    }
    return params != null ? params.toString() : "";
  }
}
