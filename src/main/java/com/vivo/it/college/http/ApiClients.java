/*
 * Builds and caches Retrofit service proxies for the base URL from HostConfig, each backed by its
 * own OkHttp client. Each getter creates its proxy on first call and stores it in a static field,
 * so later calls share one client. createMainApi instead builds a new client and proxy on every
 * call. The clients differ in log level and log destination, in which of EncryptionInterceptor or
 * EncryptingInterceptor they add, in whether they use SslHelper's socket factory, and in whether
 * they add DownloadInterceptor with identity encoding. resetAll clears the cache, and
 * releaseConnections stops work on the client kept in logClient.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.SslHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * All state is static, so each cached proxy lasts until resetAll clears it. getPlayerApi is the
 * only getter declared synchronized.
 */
public class ApiClients {
    /**
     * Each proxy field stays null until its getter first runs. secondaryApi and altApi are
     * separate DownloadApi proxies on differently configured clients.
     */
    private static FileService primaryApi;
    private static DownloadApi secondaryApi;
    private static ApiService logApi;
    /**
     * logClient and playerClient keep the OkHttpClients behind logApi and playerApi. Only
     * logClient is read anywhere else, in releaseConnections.
     */
    private static OkHttpClient logClient;
    private static OkHttpClient playerClient;
    private static CourseLearnApi playerApi;
    private static CollegeApi uploadApi;
    private static DownloadApi altApi;
    private static CollegeApiService secureApi;

    /**
     * Works on a new thread. It cancels every queued and running call on logClient's dispatcher
     * and closes that client's idle pooled connections. It does nothing until getLogApi has built
     * the client, or after resetAll has cleared it. Any exception is swallowed, so the thread ends
     * quietly.
     */
    public static void releaseConnections() {
        new Thread(() -> {
            try {
                if (logClient != null) {
                    logClient.dispatcher().cancelAll();
                    logClient.connectionPool().evictAll();
                }
            } catch (Exception e) {

            }
        }).start();
    }

    /**
     * Plain client with logging only, no SslHelper config and no encryption. It uses the
     * ScalarsConverterFactory converter rather than the Gson one used elsewhere.
     */
    public static FileService getPrimaryApi() {
        if (primaryApi == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    android.util.Log.d("retrofit", message);
                }
            });
            // BODY logs whole request and response bodies, and the logger buffers each body to do
            // so. This client sends those lines only to logcat under the retrofit tag.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.addInterceptor(logging);
            // With retries off, a failed connection goes straight to the caller as an error
            // instead of being tried again. Every client in this class sets this.
            httpBuilder.retryOnConnectionFailure(false);
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpBuilder.readTimeout(30, TimeUnit.SECONDS);
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(HostConfig.getApiBaseUrl());
            // The scalars converter only maps String, primitive and boxed types, so FileService
            // methods must use those as body and result types.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(httpBuilder.build());
            primaryApi = builder.build().create(FileService.class);
        }
        return primaryApi;
    }

    /**
     * Lazily builds the download proxy without a custom SSL factory. It combines HEADERS logging,
     * DownloadInterceptor, an identity-encoding header interceptor and Gson conversion.
     */
    public static DownloadApi getSecondaryApi() {
        if (secondaryApi == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    android.util.Log.d("retrofit", message);
                }
            });
            // HEADERS logs headers only, which keeps large download bodies out of the log.
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.addInterceptor(logging);
            // Application interceptors run in the order they are added. Logging therefore sees
            // each request before DownloadInterceptor and the header interceptor below change it.
            httpBuilder.addInterceptor(new DownloadInterceptor());
            httpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    // Setting Accept-Encoding by hand asks the server not to compress, and it also
                    // stops OkHttp from unpacking gzip on its own, so bytes arrive as the server
                    // stores them. addHeader appends rather than replaces, so an earlier value of
                    // either header is kept as well.
                    requestBuilder.addHeader("Accept-Encoding", "identity");
                    requestBuilder.addHeader("Connection", "keep-alive");
                    return chain.proceed(requestBuilder.build());
                }
            });
            httpBuilder.retryOnConnectionFailure(false);
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpBuilder.readTimeout(30, TimeUnit.SECONDS);
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(HostConfig.getApiBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(httpBuilder.build());
            secondaryApi = builder.build().create(DownloadApi.class);
        }
        return secondaryApi;
    }

    /**
     * Chooses a download client by URL prefix. A URL starting with the fixed portal prefix gets
     * getAltApi, which uses SslHelper's socket factory; any other URL gets getSecondaryApi. A null
     * url throws NullPointerException.
     */
    public static DownloadApi selectApi(String url) {
        if (url.startsWith("https://learning-portal.example/")) {
            return getAltApi();
        } else {
            return getSecondaryApi();
        }
    }

    /**
     * Lazily builds an ApiService on an encrypted client. It has BASIC logging copied to
     * AnalyticsUtils, EncryptionInterceptor, SslHelper's socket factory, 30-second connect, write
     * and read timeouts, and a dispatcher that allows 128 concurrent calls.
     */
    public static ApiService getLogApi() {
        if (logApi == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    android.util.Log.d("retrofit", message);
                    AnalyticsUtils.logHttp(message);
                }
            });
            Dispatcher dispatcher = new Dispatcher();
            // This raises the dispatcher's total limit on concurrent calls. The per-host limit is
            // not touched and keeps OkHttp's default.
            dispatcher.setMaxRequests(128);
            // BASIC logs only the request line and the response status, time and size. The logger
            // also passes each line to AnalyticsUtils.logHttp.
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.dispatcher(dispatcher);
            httpBuilder.retryOnConnectionFailure(false);
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
            httpBuilder.readTimeout(30, TimeUnit.SECONDS);

            // Logging is added before EncryptionInterceptor, so it records each request before
            // that interceptor runs and each response after it returns.
            httpBuilder.addInterceptor(logging);
            httpBuilder.addInterceptor(new EncryptionInterceptor());
            SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
            // SslHelper gives the socket factory and trust manager as a pair. OkHttp uses that
            // trust manager to check certificates for the given factory.
            httpBuilder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
            // Kept in logClient so releaseConnections can cancel its calls and evict its
            // connection pool.
            logClient = httpBuilder.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(HostConfig.getApiBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(logClient);
            logApi = builder.build().create(ApiService.class);
        }
        return logApi;
    }

    /**
     * Same setup as getLogApi, except that log lines go only to AnalyticsUtils.logPlayerHttp and
     * not to logcat. Being synchronized, two threads that call it first at the same time still get
     * a single client, which is kept in playerClient.
     */
    public synchronized static CourseLearnApi getPlayerApi() {
        if (playerApi == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    AnalyticsUtils.logPlayerHttp(message);
                }
            });
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(128);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.dispatcher(dispatcher);
            httpBuilder.retryOnConnectionFailure(false);
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
            httpBuilder.readTimeout(30, TimeUnit.SECONDS);

            httpBuilder.addInterceptor(logging);
            httpBuilder.addInterceptor(new EncryptionInterceptor());
            SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
            httpBuilder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
            playerClient = httpBuilder.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(HostConfig.getApiBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(playerClient);
            playerApi = builder.build().create(CourseLearnApi.class);
        }
        return playerApi;
    }


    /**
     * Same setup as getLogApi, but it adds EncryptingInterceptor. Every request is therefore sent
     * as that class's encrypted JSON POST, and every reply is unpacked by it. The client is not
     * kept in a field.
     */
    public static CollegeApi getUploadApi() {
        if (uploadApi == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    android.util.Log.d("retrofit", message);
                    AnalyticsUtils.logHttp(message);
                }
            });
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(128);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.dispatcher(dispatcher);
            httpBuilder.retryOnConnectionFailure(false);
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
            httpBuilder.readTimeout(30, TimeUnit.SECONDS);
            httpBuilder.addInterceptor(logging);
            httpBuilder.addInterceptor(new EncryptingInterceptor());
            SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
            httpBuilder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
            OkHttpClient client = httpBuilder.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(HostConfig.getApiBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(client);
            uploadApi = builder.build().create(CollegeApi.class);
        }
        return uploadApi;
    }

    /**
     * Same as getSecondaryApi, plus SslHelper's socket factory. selectApi routes URLs with the
     * portal prefix to this proxy.
     */
    public static DownloadApi getAltApi() {
        if (altApi == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    android.util.Log.d("retrofit", message);
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.addInterceptor(logging);
            httpBuilder.addInterceptor(new DownloadInterceptor());
            SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
            httpBuilder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
            // This interceptor is added after the SslHelper call, but only the order of
            // addInterceptor calls matters, so it still runs after logging and
            // DownloadInterceptor.
            httpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Accept-Encoding", "identity");
                    requestBuilder.addHeader("Connection", "keep-alive");
                    return chain.proceed(requestBuilder.build());
                }
            });
            httpBuilder.retryOnConnectionFailure(false);
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpBuilder.readTimeout(30, TimeUnit.SECONDS);
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(HostConfig.getApiBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(httpBuilder.build());
            altApi = builder.build().create(DownloadApi.class);
        }
        return altApi;
    }

    /**
     * Caches nothing: every call builds a new dispatcher, connection pool, client and proxy. No
     * write timeout is set, so OkHttp's default applies.
     */
    public static ApiService createMainApi() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                android.util.Log.d("retrofit", message);
                AnalyticsUtils.logHttp(message);
            }
        });
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(128);
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.dispatcher(dispatcher);
        httpBuilder.retryOnConnectionFailure(false);
        httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpBuilder.addInterceptor(logging);
        httpBuilder.addInterceptor(new EncryptionInterceptor());
        SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
        httpBuilder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(HostConfig.getApiBaseUrl());
        builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(httpBuilder.build());
        return builder.build().create(ApiService.class);
    }

    /**
     * Same setup as getLogApi, but it logs through LogUtils.debug instead of android.util.Log,
     * returns a CollegeApiService, and keeps no client field.
     */
    public static CollegeApiService getSecureApi() {
        if (secureApi == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.debug("retrofit", message);
                    AnalyticsUtils.logHttp(message);
                }
            });
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(128);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.dispatcher(dispatcher);
            httpBuilder.retryOnConnectionFailure(false);
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
            httpBuilder.readTimeout(30, TimeUnit.SECONDS);
            httpBuilder.addInterceptor(logging);
            httpBuilder.addInterceptor(new EncryptionInterceptor());
            SslHelper.SslConfig sslConfig = SslHelper.buildSslConfig();
            httpBuilder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
            OkHttpClient client = httpBuilder.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(HostConfig.getApiBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(client);
            secureApi = builder.build().create(CollegeApiService.class);
        }
        return secureApi;
    }

    /**
     * Drops every cached proxy and client, so the next getter call rebuilds with the current
     * HostConfig base URL and SslHelper config. It neither cancels calls nor closes connections.
     * Call releaseConnections first if logClient's work should stop, because afterwards that
     * client can no longer be reached.
     */
    public static void resetAll() {
        logApi = null;
        secureApi = null;
        playerApi = null;
        uploadApi = null;
        primaryApi = null;
        secondaryApi = null;
        altApi = null;
        logClient = null;
        playerClient = null;
    }
}
