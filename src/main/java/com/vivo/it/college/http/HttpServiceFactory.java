package com.vivo.it.college.http;

import android.util.Log;

import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.SslHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpServiceFactory implements c.f.a.a.d.a.a_2 {
    public static ApiService newApiService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.a_2() {
            @Override
            public void a(String message) {
                Log.d("retrofit", message);
                AnalyticsUtils.log(message);
            }
        });

        okhttp3.n connectionPool = new okhttp3.n();
        connectionPool.k(128);
        interceptor.d(HttpLoggingInterceptor.Level.BODY);
        interceptor.d(HttpLoggingInterceptor.Level.BODY);
        okhttp3.x.b_2 builder = new okhttp3.x.b_2();
        builder.d(connectionPool);
        builder.f(false);
        builder.c(30, TimeUnit.SECONDS);
        builder.h(30, TimeUnit.SECONDS);
        builder.e(30, TimeUnit.SECONDS);
        builder.a(interceptor);
        builder.a(new EncryptionInterceptor());
        SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
        builder.g(sslConfig.socketFactory, sslConfig.trustManager);
        retrofit2.r.b_2 retrofitBuilder = new retrofit2.r.b_2();
        retrofitBuilder.c(HostConfig.getApiBaseUrl());
        retrofitBuilder.b(retrofit2.w.a.a_2.f(GsonUtils.getGson()));
        retrofitBuilder.a(retrofit2.adapter.rxjava2.g.d());
        retrofitBuilder.g(builder.b());
        retrofit2.r retrofit = retrofitBuilder.e();
        return retrofit.b(ApiService.class);
    }

    public static CollegeApiService newSecondaryApiService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.a_2() {
            @Override
            public void a(String message) {
                LogUtils.debug("retrofit", message);
                AnalyticsUtils.log(message);
            }
        });

        okhttp3.n connectionPool = new okhttp3.n();
        connectionPool.k(128);
        interceptor.d(HttpLoggingInterceptor.Level.BODY);
        interceptor.d(HttpLoggingInterceptor.Level.BODY);
        okhttp3.x.b_2 builder = new okhttp3.x.b_2();
        builder.d(connectionPool);
        builder.f(false);
        builder.c(30, TimeUnit.SECONDS);
        builder.h(30, TimeUnit.SECONDS);
        builder.e(30, TimeUnit.SECONDS);
        builder.a(interceptor);
        builder.a(new EncryptionInterceptor());
        SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
        builder.g(sslConfig.socketFactory, sslConfig.trustManager);
        okhttp3.x httpClient = builder.b();
        retrofit2.r.b_2 retrofitBuilder = new retrofit2.r.b_2();
        retrofitBuilder.c(HostConfig.getApiBaseUrl());
        retrofitBuilder.b(retrofit2.w.a.a_2.f(GsonUtils.getGson()));
        retrofitBuilder.a(retrofit2.adapter.rxjava2.g.d());
        retrofitBuilder.g(httpClient);
        retrofit2.r retrofit = retrofitBuilder.e();
        return retrofit.b(CollegeApiService.class);
    }

}
