/*
 * Rewrites each outgoing request into an encrypted JSON POST and turns the reply back into plain
 * JSON. intercept gathers the URL query parameters and any form fields, and encrypts the form
 * fields with the key and vector from KeyUtil. It sends a JSON body with a signature, that
 * ciphertext, the query parameters as plain text, the language and buildCommonParams' device data,
 * posted to the URL stripped of its query. Bodies longer than 2048 characters are gzipped. The
 * reply is unpacked if encoded, and its returnMsg is decrypted unless isFlag is N. Then it is
 * merged into the top level when isPage is true, and JSON held inside strings is parsed into real
 * objects and arrays.
 */
package com.vivo.it.college.http;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.CryptoUtils;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.LanguageManager;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SignUtils;
import com.vivo.it.vchat.util.KeyUtil;

import java.io.IOException;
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

import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拦截器：加密请求参数，解密并整理响应结果
 */
public class EncryptingInterceptor implements Interceptor {
    /**
     * Gathers network type, SDK level, OS release, manufacturer, model, platform, time zone and
     * app versionCode into one JSON string. version is left out when package info is null, and any
     * exception makes the result an empty string.
     */
    private String buildCommonParams() {
        JSONObject common = null;
        try {
            common = new JSONObject();
            String network = NetworkUtils.getNetworkType(LearningApp.getInstance().getApplicationContext());
            // JSONObject.put with a null value removes the key, so an unknown network is sent as
            // the text null to keep the net field present.
            common.put("net", network == null ? "null" : network);
            common.put("av", String.valueOf(Build.VERSION.SDK_INT));
            common.put("an", Build.VERSION.RELEASE);
            common.put("vendor", Build.MANUFACTURER);
            common.put("model", Build.MODEL);
            common.put("platform", "Android");
            common.put("timeZoneId", TimeZone.getDefault().getID());
            PackageInfo packageInfo = DeviceInfo.getInstance().getPackageInfo2();
            if (null != packageInfo) {
                common.put("version", String.valueOf(packageInfo.versionCode));
            }

        } catch (Exception e) {
            e.printStackTrace();
            common = null;
        }
        return common != null ? common.toString() : "";
    }

    /**
     * Signs a small JSON holding userId (left out when empty), the current time in milliseconds
     * and the vector, using SignUtils.sign. The body itself is not part of the signed text.
     * Because of the timestamp, two identical requests get different signatures. If the JSON can't
     * be built, the result is an empty string.
     */
    private String buildSignature(String uid, String aesVector) {
        String sign = "", unsign = "";
        JSONObject signData = new JSONObject();
        try {
            if (!TextUtils.isEmpty(uid)) {
                signData.put("userId", uid);
            }

            signData.put("ts", System.currentTimeMillis());
            signData.put("iv", aesVector);
            unsign = signData.toString();

            LogUtils.debug("retrofit_body", "unsign:" + unsign);
            sign = SignUtils.sign(unsign);
            LogUtils.debug("retrofit_body", "sign:" + sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sign;
    }

    // 自定义请求体
    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            // 实现写入操作
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // 使用 GzipSink 压缩写入
                BufferedSink sinkgzip = Okio.buffer(new GzipSink(sink));
                body.writeTo(sinkgzip);
                // Closing the gzip sink finishes the deflate stream and writes the gzip trailer.
                // Without it the server would get a cut-off stream.
                sinkgzip.close();
            }

            // 压缩后的长度未知，返回-1
            @Override
            public long contentLength() {
                // An unknown length makes OkHttp send the body with chunked transfer encoding.
                return -1;
            }
        };
    }

    /**
     * A cheap prefix check comes first, then a full parse. Null input, leading whitespace or a
     * parse failure all give false. Example: "[1,2]" is true, " [1]" is false, and "[1," is false.
     */
    private boolean isJsonArray(String jsonArrayString) {
        if (jsonArrayString == null || !jsonArrayString.startsWith("[")) {
            return false;
        }

        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(jsonArrayString);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same two-step test as isJsonArray but for objects. Example: "{\"a\":1}" is true and "{bad"
     * is false.
     */
    private boolean isJsonObject(String jsonObjectString) {
        if (jsonObjectString == null || !jsonObjectString.startsWith("{")) {
            return false;
        }

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(jsonObjectString);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Copies each element, and any element whose string form is a JSON object or array is parsed
     * and decoded again by recursion. getString on an element that is already an object or array
     * returns its JSON text, so those are rebuilt too. Example: ["{\"a\":\"[1]\"}", 2] becomes
     * [{"a":[1]}, 2].
     */
    private JSONArray decodeNestedArray(String jsonStringArray) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonStringArray);
        JSONArray newJSONArray = new JSONArray();

        for (int i = 0; i < jsonArray.length(); i++) {
            Object val = jsonArray.get(i);

            if (val == null) {
                newJSONArray.put(val);
            } else {
                String valStr = jsonArray.getString(i);

                if (isJsonObject(valStr)) {
                    newJSONArray.put(decodeNestedObject(valStr));
                } else if (isJsonArray(valStr)) {
                    newJSONArray.put(decodeNestedArray(valStr));
                } else {
                    newJSONArray.put(val);
                }
            }
        }

        return newJSONArray;
    }

    /**
     * Does the same as decodeNestedArray for each value of an object. Keys stay unchanged, and a
     * value that is a string holding JSON is replaced by the parsed, recursively decoded form.
     */
    private JSONObject decodeNestedObject(String rawJsonStr) throws JSONException {
        JSONObject rawJsonObj = new JSONObject(rawJsonStr);
        JSONObject newJSONObj = new JSONObject();
        Iterator<String> keys = rawJsonObj.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object val = rawJsonObj.get(key);

            if (val == null) {
                newJSONObj.put(key, val);
            } else {
                String valStr = rawJsonObj.getString(key);

                if (isJsonObject(valStr)) {
                    newJSONObj.put(key, decodeNestedObject(valStr));
                } else if (isJsonArray(valStr)) {
                    newJSONObj.put(key, decodeNestedArray(valStr));
                } else {
                    newJSONObj.put(key, val);
                }
            }
        }

        return newJSONObj;
    }

    /**
     * Runs once per call. It builds the encrypted body, swaps it into the request, proceeds, then
     * rebuilds the response body. The new request always uses POST, whatever the original method
     * was.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(), "ShareprefrenceDefaultFile");

        // 获取 request 中包含的地址参数
        HttpUrl originalHttpUrl = request.url();
        // For a repeated name, queryParameter returns only the first value, so later values of
        // that name are dropped.
        Set<String> queryParameters = originalHttpUrl.queryParameterNames();
        JSONObject queryParamsJsonObj = new JSONObject();

        for (String param : queryParameters) {
            String value = originalHttpUrl.queryParameter(param);

            try {
                queryParamsJsonObj.put(param, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //获取 request 中包含的请求体
        JSONObject nc = new JSONObject();
        RequestBody body = request.body();
        // Only a FormBody adds fields, and with a repeated name the last value wins. For any other
        // body type nc stays {}. The original body is replaced below in every case.
        if (body instanceof FormBody) {
            FormBody pb = (FormBody) body;
            for (int i = 0; i < pb.size(); i++) {
                try {
                    nc.put(pb.name(i), pb.value(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String oldUrl = originalHttpUrl.toString();
        // The key and vector are read once and used again to decrypt the reply, so both directions
        // of one call share them.
        String aesKey = KeyUtil.getAESKey();
        String aesVector = KeyUtil.getAESVector();

        LogUtils.debug("retrofit_body", "nc:" + nc);

        String ec = CryptoUtils.getInstance().encrypt(nc.toString(), aesKey, aesVector);
        JSONObject jsonObject = new JSONObject();
        try {
            LogUtils.debug("retrofit_body", "ec:" + ec);

            // The signature always uses userId -1. ec holds the encrypted form fields, while the
            // field named nc holds the query parameters as plain JSON text.
            jsonObject.put("sign", buildSignature("-1", aesVector));
            jsonObject.put("ec", ec);
            jsonObject.put("nc", queryParamsJsonObj.toString());
            jsonObject.put("lan", LanguageManager.getInstance().getLanguageSetting());
            jsonObject.put("common", buildCommonParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Strips the query string, since its parameters now travel in the body. Example: /a/b?x=1
        // becomes /a/b, with nc set to {"x":"1"}.
        int queryLength = oldUrl.contains("?") ? oldUrl.indexOf("?") : oldUrl.length();
        oldUrl = oldUrl.substring(0, queryLength);

        LogUtils.debug("retrofit_body", "url:" + oldUrl);
        LogUtils.debug("retrofit_body", "body:" + jsonObject.toString());

        Request.Builder requestBuilder;
        // The limit counts characters of the JSON text, not bytes. A 2049-character body is
        // gzipped; 2048 or fewer are sent as they are.
        if (jsonObject.toString().length() > 2 * 1024) {
            requestBuilder = request.newBuilder();
            //启用gzip压缩，添加Content-Encoding和Accept-Encoding头属性
            requestBuilder.header("Accept-Encoding", "gzip,deflate");
            requestBuilder.header("Content-Encoding", "gzip");
            //请求方法与原请求一致，但是使用处理过的url和body
            requestBuilder.url(oldUrl);
            //传给自定义的方法进行压缩
            requestBuilder.post(gzipBody(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())));
        } else {
            requestBuilder = request.newBuilder();
            requestBuilder.url(oldUrl);
            requestBuilder.post(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        }

        // For the two learn endpoints, the URL and the plain form fields are also sent to
        // AnalyticsUtils.logLearn.
        if (oldUrl.contains("app/course/action/media/learn") || oldUrl.contains("app/course/action/learn")) {
            AnalyticsUtils.logLearn("请求地址" + oldUrl);
            AnalyticsUtils.logLearn("请求加密参数" + nc);
        }
        // Asks the server to close the connection after this reply instead of keeping it for
        // reuse.
        requestBuilder.addHeader("Connection", "close");
        requestBuilder.addHeader("Connection", "close");

        Response originalResponse = null;

        // 请求加密后的数据
        try {
            // Only SSLHandshakeException is caught here. Any other IOException goes on to the
            // caller.
            originalResponse = chain.proceed(requestBuilder.build());
        } catch (SSLHandshakeException e) {
            // After a failed handshake, returns a made-up 200 reply whose body is a failure
            // envelope with msgCode 5000 and isFlag N. Callers see a normal business failure and
            // the decrypt path is skipped. Response.Builder needs request, protocol, code and
            // message, and all four are set here.
            Response.Builder response = new Response.Builder();

            response.protocol(Protocol.HTTP_1_1);
            response.message("{\"msgCode\":5000,\"msg\":\"失败\",\"returnMsg\":{},\"isFlag\":\"N\",\"isPage\":false}");
            Request.Builder builder = new Request.Builder();
            builder.url(HostConfig.getHost());
            response.request(builder.build());
            response.code(200);
            response.body(ResponseBody.create(MediaType.parse("application/json"), "{\"msgCode\":5000,\"msg\":\"失败\",\"returnMsg\":{},\"isFlag\":\"N\",\"isPage\":false}"));
            return response.build();
        }

        // 响应带有 Content-Encoding 时先解压
        String result = "null";
        String contentEncoding = originalResponse.header("Content-Encoding");
        // 在originalResponse的body中设置gzipSource，进行解压ungzip
        if (!TextUtils.isEmpty(contentEncoding)) {

            GzipSource gzipResult = new GzipSource(originalResponse.body().source());
            BufferedSource bufferedSource = Okio.buffer(gzipResult);
            try {
                result = bufferedSource.readUtf8();
            } finally {
                bufferedSource.close();
                gzipResult.close();
                originalResponse.close();
            }
        } else {
            result = originalResponse.body().string();
            originalResponse.close();
        }

        LogUtils.debug("retrofit_body", "response:" + result);

        /** 解密 */
        try {
            // A reply that is not a JSON object throws here. The catch below then returns the
            // unpacked text unchanged.
            JSONObject response = new JSONObject(result);
            String isFlag = response.optString("isFlag", null);
            boolean isPage = response.optBoolean("isPage", false);
            // A missing msgCode counts as 200. Any other code clears returnMsg below, so error
            // replies carry no payload.
            int msgCode = response.optInt("msgCode", 200);

            String returnMsg = null, returnMsgDecrypted = null;

            if (!response.isNull("returnMsg")) {
                returnMsg = response.getString("returnMsg");
            }
            LogUtils.debug("retrofit_body", "returnMsg:" + returnMsg);
            if (msgCode != 200) {
                returnMsg = null;
            }

            // isFlag 为 N 时 returnMsg 未加密
            if ("N".equals(isFlag)) {
                returnMsgDecrypted = returnMsg;
            } else {
                returnMsgDecrypted = CryptoUtils.getInstance().decrypt(returnMsg, aesKey, aesVector);
            }

            // With isPage true, the decrypted text must be a JSON object. Its keys are copied to
            // the top level, replacing keys with the same name, and returnMsg is removed. Null or
            // non-object text throws, and the raw reply is returned. Example:
            // {"isPage":true,"returnMsg":<cipher of {"total":0}>} becomes
            // {"isPage":true,"total":0}.
            if (isPage) {
                JSONObject newResp = new JSONObject(returnMsgDecrypted);
                Iterator<String> keys = newResp.keys();

                while (keys.hasNext()) {
                    String key = keys.next();

                    response.put(key, newResp.get(key));
                }

                response.remove("returnMsg");
            } else {
                // put with a null value removes the key, so a null decrypted value leaves
                // returnMsg absent.
                response.put("returnMsg", returnMsgDecrypted);
            }

            // Copies every key, renaming data to returnMsg and parsing a string value that holds a
            // JSON object or array. If both data and returnMsg exist, whichever the iteration
            // reaches last wins.
            JSONObject responseJsonObj = new JSONObject();
            Iterator<String> keys = response.keys();

            while (keys.hasNext()) {
                String key = keys.next();

                if ("returnMsg".equals(key) || "data".equals(key)) {
                    if (response.opt(key) == null) {
                        responseJsonObj.put("returnMsg", null);

                    } else {
                        String returnMsgStr = response.getString(key);

                        if (isJsonObject(returnMsgStr)) {
                            responseJsonObj.put("returnMsg", decodeNestedObject(returnMsgStr));
                        } else if (isJsonArray(returnMsgStr)) {
                            responseJsonObj.put("returnMsg", decodeNestedArray(returnMsgStr));
                        } else {
                            responseJsonObj.put("returnMsg", response.get(key));
                        }
                    }
                } else {
                    responseJsonObj.put(key, response.get(key));
                }
            }

            String returnMsgDecryptedStr = responseJsonObj.toString();
            //返回新的响应

            Response.Builder newBuilder = originalResponse.newBuilder();
            newBuilder.body(ResponseBody.create(MediaType.parse("application/json"), returnMsgDecryptedStr));
            return newBuilder.build();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the fallback after a parse or decrypt failure. It returns the unpacked text with
        // the original content type.
        return originalResponse.newBuilder()
                .body(ResponseBody.create(originalResponse.body().contentType(), result))
                .build();
    }
}
