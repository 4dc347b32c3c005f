/*
 * Builds Retrofit service proxies, each backed by a newly configured OkHttp client. Every call
 * creates its own dispatcher, logging interceptor, encryption interceptor and SSL setup. It then
 * binds a Retrofit instance to the base URL from HostConfig, with Gson conversion and RxJava2 call
 * adapters. The two factory methods differ only in where log lines are written and in which
 * service interface the proxy implements. Nothing is cached, so repeated calls produce separate
 * clients.
 */
package com.vivo.it.college.http;

import android.util.Log;

import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.SslHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpServiceFactory {
    /**
     * Returns an ApiService proxy whose HTTP log lines go both to the Android debug log under the
     * "retrofit" tag and to AnalyticsUtils.
     */
    public static ApiService newApiService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("retrofit", message);
                AnalyticsUtils.log(message);
            }
        });

        // The dispatcher caps concurrent asynchronous calls at 128 across all hosts, while the
        // per-host limit stays at OkHttp's default.
        okhttp3.Dispatcher connectionPool = new okhttp3.Dispatcher();
        connectionPool.setMaxRequests(128);
        // BASIC logs only the request and response lines, without headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.dispatcher(connectionPool);
        // With retries disabled, a failed connection reaches the caller as an error instead of
        // being retried on another route.
        builder.retryOnConnectionFailure(false);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so the logger sees each
        // request before EncryptionInterceptor handles it and sees the response after it.
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new EncryptionInterceptor());
        // OkHttp needs the socket factory and trust manager as a matching pair, so both come from
        // the same SslHelper config.
        SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
        builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        retrofitBuilder.baseUrl(HostConfig.getApiBaseUrl());
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(GsonUtils.getGson()));
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        retrofitBuilder.client(builder.build());
        retrofit2.Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Same client setup as newApiService, but logs go through LogUtils.debug and the proxy
     * implements CollegeApiService.
     */
    public static CollegeApiService newSecondaryApiService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.debug("retrofit", message);
                AnalyticsUtils.log(message);
            }
        });

        okhttp3.Dispatcher connectionPool = new okhttp3.Dispatcher();
        connectionPool.setMaxRequests(128);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.dispatcher(connectionPool);
        builder.retryOnConnectionFailure(false);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new EncryptionInterceptor());
        SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
        builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        okhttp3.OkHttpClient httpClient = builder.build();
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        retrofitBuilder.baseUrl(HostConfig.getApiBaseUrl());
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(GsonUtils.getGson()));
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        retrofitBuilder.client(httpClient);
        retrofit2.Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(CollegeApiService.class);
    }

}
