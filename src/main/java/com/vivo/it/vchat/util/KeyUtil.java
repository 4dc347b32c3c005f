/*
 * Static accessors whose string values come from a native library. The static initializer loads
 * that library, and it must load before any of these methods can be called.
 */
package com.vivo.it.vchat.util;

public class KeyUtil {
    //https请求的key
    public native static String getHttpsKey();
    //AES加密使用的key
    public native static String getAESKey();
    //AES加密使用的offset
    public native static String getAESVector();
    //RSA加密使用的key
    public native static String getRSAPublicKey();
    public native static String getExternalAESKey();
    public native static String getExternalAESVector();
    public native static String getBpmRSAPublicKey();

    static {
        System.loadLibrary("vchat_util");
    }
}
