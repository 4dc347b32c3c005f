/*
 * Handles local storage for SSL certificate files. initSsl creates an ssl folder under the path
 * from FileUtils.getAppDirPath, and getLocalSslVersion rebuilds the saved SslVersion from the JSON
 * string stored under local_ssl_version. getSslFilePath then builds a file path in that folder
 * from the version's created date and an extension taken from its download URL.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.it.college.bean.SslVersion;

import java.io.File;
import java.util.concurrent.Executors;

public class SslCertUtils {
    static {
        //线程池最多开辟5个线程
        Executors.newFixedThreadPool(5);
    }

    /**
     * 创建证书位置文件夹
     */
    private static boolean ensureSslDirectory(Context context) {
        // Returns false only for a null context; otherwise it returns true once the folder exists
        // or after mkdirs has been called.
        if (context == null) {
            return false;
        }

        String sslDirPath = FileUtils.getAppDirPath(context, "ssl");
        File sslDir = new File(sslDirPath);
        if (sslDir.exists()) {
            return true;
        } else {
            sslDir.mkdirs();
            return true;
        }
    }

    /**
     * 初始化证书目录
     */
    public static void initSsl(Context context){
       ensureSslDirectory(context);
    }

    /**
     * 读取本地证书信息
     */
    public static SslVersion getLocalSslVersion(){
        String json = SpUtil.getString("local_ssl_version","");
        // An empty or missing stored string yields null, so callers must handle a missing version.
        if (!TextUtils.isEmpty(json)){
            return GsonUtils.getGson().fromJson(json, SslVersion.class);
        }else{
            return null;
        }
    }

    /**
     * 获取证书文件扩展名(不包含'.')
     */
    private static String getCertExtension(String urlStr) {
        // The extension is the text after the last dot, provided that dot comes after the last
        // slash: cert.p12 gives p12, while a URL with a dot only in its host, or with no dot at
        // all, falls back to bks.
        if (TextUtils.isEmpty(urlStr)) {
            return "bks";
        } else {
            if (urlStr.endsWith("bks")) {
                return "bks";
            }
            int dotIndex = urlStr.lastIndexOf('.');
            if (dotIndex <= urlStr.lastIndexOf('/')) {
                return "bks";
            }
            return urlStr.substring(dotIndex + 1);
        }
    }

    /**
     * A null version gives ""; otherwise the result is the ssl folder, a slash, the created date,
     * a dot and the extension, e.g. <createdDate>.p12.
     */
    public static String getSslFilePath(Context context, SslVersion sslVersion){
        if (sslVersion == null){
            return "";
        }
        return FileUtils.getAppDirPath(context, "ssl") +
                "/" + sslVersion.getCreatedDate() + "." +  getCertExtension(sslVersion.getDownloadUrl()) ;
    }
}
