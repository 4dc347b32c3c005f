package com.vivo.it.college.utils;

import android.text.TextUtils;

import com.vivo.it.college.application.LearningApp;

/**
 * The backend address. The host is read on every call: first the "host" that the login flow
 * stores from app/global/host, then the system property "college.host", then DEFAULT_HOST. A
 * host has no trailing slash, e.g. "https://learning.example".
 */
public class HostConfig {
    private static final String DEFAULT_HOST = "https://learning.example";

    private static String currentHost() {
        PrefObjectStore.getInstance(LearningApp.getInstance(), "ShareprefrenceDefaultFile");
        String host = PrefObjectStore.getObject("host", String.class);
        if (TextUtils.isEmpty(host)) {
            host = System.getProperty("college.host");
        }
        if (TextUtils.isEmpty(host)) {
            host = DEFAULT_HOST;
        }
        return host;
    }

    /**
     * The host itself; H5 routes are appended directly, e.g. getHost() + "#/main/topic?id=1".
     */
    public static String getHost() {
        return currentHost();
    }

    /**
     * The root of the H5 pages, ending in "/".
     */
    public static String getHostRootUrl() {
        return currentHost() + "/";
    }

    /**
     * The Retrofit base URL of the API, ending in "/": the paths are relative, e.g. "app/login".
     */
    public static String getApiBaseUrl() {
        return currentHost() + "/college/";
    }
}
