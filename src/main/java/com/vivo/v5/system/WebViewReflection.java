/*
 * Calls version-specific android.webkit.WebView methods on a SystemWebView through reflection. The
 * static initializer loads the WebView class once. Each public method binds its ReflectMethod by
 * name on first use and keeps it in a static field for later calls. Every method returns a default
 * (false, 0, an empty string or null) for a null view, and the ones returning a boolean, int or
 * String also turn a null invoke result into that default. Three methods are bound only from API
 * 17, and below that level a ReflectMethod over null is cached instead.
 */
package com.vivo.v5.system;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.vivo.v5.common.LogUtils;
import com.vivo.v5.common.reflection.invoke.ReflectMethod;

import java.io.File;

final class WebViewReflection {
    /**
     * Each field stays null until its method is first called, then holds the bound handle from
     * then on, since nothing resets it.
     */
    private static ReflectMethod debugDumpMethod = null;
    private static ReflectMethod getZoomControlsMethod = null;
    private static ReflectMethod emulateShiftHeldMethod = null;
    private static ReflectMethod isPausedMethod = null;
    private static ReflectMethod getContentWidthMethod = null;
    private static ReflectMethod getTouchIconUrlMethod = null;
    private static ReflectMethod restorePictureMethod = null;
    private static ReflectMethod savePictureMethod = null;
    private static ReflectMethod getVisibleTitleHeightMethod = null;
    /**
     * Stays null if the class lookup below fails; the failure is only logged.
     */
    private static Class webViewClass = null;

    static {
        try {
            webViewClass = Class.forName("android.webkit.WebView");
        } catch (ClassNotFoundException exception) {
            LogUtils.log("SystemChromiumDelegate", "find class " + "android.webkit.WebView" + " fail !");
        }
    }

    WebViewReflection() {
    }

    public static void debugDump(SystemWebView webView) {
        if (webView != null) {
            if (debugDumpMethod == null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    ReflectMethod method = ReflectMethod.of(webViewClass);
                    method.bindMethod("debugDump");
                    debugDumpMethod = method;
                } else {
                    LogUtils.log("SystemChromiumDelegate", "debugDump can not use bellow " + "Build.VERSION_CODES.JELLY_BEAN_MR1" + " !");
                    // The placeholder is cached below API 17, so the warning is logged on the
                    // first call only, not on every call.
                    debugDumpMethod = ReflectMethod.of(null);
                }
            }
            debugDumpMethod.invoke(webView);
        }
    }

    public static boolean restorePicture(SystemWebView webView, Bundle inState, File src) {
        if (webView == null) {
            return false;
        }
        if (restorePictureMethod == null) {
            ReflectMethod method = ReflectMethod.of(webViewClass);
            // Binding with the parameter types selects the restorePicture(Bundle, File) overload.
            method.bindMethod("restorePicture", Bundle.class, File.class);
            restorePictureMethod = method;
        }

        // The result is boxed, so it is checked for null before unboxing, which would otherwise
        // throw NullPointerException.
        Boolean ret = (Boolean) restorePictureMethod.invoke(webView, inState, src);
        if (ret == null) {
            return false;
        }

        return ret;
    }

    public static View getZoomControls(SystemWebView webView) {
        if (webView == null) {
            return null;
        }
        if (getZoomControlsMethod == null) {
            ReflectMethod method = ReflectMethod.of(webViewClass);
            method.bindMethod("getZoomControls");
            getZoomControlsMethod = method;
        }
        // No mapping is needed here, since a null result is returned as is.
        return (View) getZoomControlsMethod.invoke(webView);
    }

    public static boolean savePicture(SystemWebView webView, Bundle b, File dest) {
        if (webView == null) {
            return false;
        }

        if (savePictureMethod == null) {
            ReflectMethod method = ReflectMethod.of(webViewClass);
            method.bindMethod("savePicture", Bundle.class, File.class);
            savePictureMethod = method;
        }

        // A null from invoke is reported as false, the same value as a save that returned false.
        Boolean ret = (Boolean) savePictureMethod.invoke(webView, b, dest);
        if (ret == null) {
            return false;
        }

        return ret;
    }

    public static void emulateShiftHeld(SystemWebView webView) {
        if (webView != null) {
            if (emulateShiftHeldMethod == null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    ReflectMethod method = ReflectMethod.of(webViewClass);
                    method.bindMethod("emulateShiftHeld");
                    emulateShiftHeldMethod = method;
                } else {
                    LogUtils.log("SystemChromiumDelegate", "emulateShiftHeld can not use bellow " + "Build.VERSION_CODES.JELLY_BEAN_MR1" + " !");
                    // Caches the placeholder the same way as debugDump: the warning is logged
                    // once, and later calls invoke the placeholder.
                    emulateShiftHeldMethod = ReflectMethod.of(null);
                }
            }
            emulateShiftHeldMethod.invoke(webView);
        }
    }

    public static boolean isPaused(SystemWebView webView) {
        if (webView == null) {
            return false;
        }

        if (isPausedMethod == null) {
            ReflectMethod method = ReflectMethod.of(webViewClass);
            method.bindMethod("isPaused");
            isPausedMethod = method;
        }

        // Example: a null result gives false here, so a call that yields nothing reads as not
        // paused.
        Boolean ret = (Boolean) isPausedMethod.invoke(webView);
        if (ret == null) {
            return false;
        }

        return ret;
    }

    public static int getContentWidth(SystemWebView webView) {
        if (webView == null) {
            return 0;
        }

        if (getContentWidthMethod == null) {
            ReflectMethod method = ReflectMethod.of(webViewClass);
            method.bindMethod("getContentWidth");
            getContentWidthMethod = method;
        }

        // A null result becomes width 0, the same as for a null view.
        Integer ret = (Integer) getContentWidthMethod.invoke(webView);
        if (ret == null) {
            return 0;
        }

        return ret;
    }

    public static String getTouchIconUrl(SystemWebView webView) {
        if (webView == null) {
            return "";
        }

        if (getTouchIconUrlMethod == null) {
            ReflectMethod method = ReflectMethod.of(webViewClass);
            method.bindMethod("getTouchIconUrl");
            getTouchIconUrlMethod = method;
        }

        // Null maps to an empty string, matching the null-view case above.
        String ret = (String) getTouchIconUrlMethod.invoke(webView);
        if (ret == null) {
            return "";
        }

        return ret;
    }

    public static int getVisibleTitleHeight(SystemWebView webViewAndroid) {
        if (webViewAndroid == null) {
            return 0;
        }

        if (getVisibleTitleHeightMethod == null) {
            if (Build.VERSION.SDK_INT >= 17) { // API level 17.
                ReflectMethod method = ReflectMethod.of(webViewClass);
                method.bindMethod("getVisibleTitleHeight");
                getVisibleTitleHeightMethod = method;
            } else {
                LogUtils.log("SystemChromiumDelegate", "getVisibleTitleHeight can not use bellow " + "Build.VERSION_CODES.JELLY_BEAN_MR1" + " !");
                // Below API 17 the placeholder is cached and invoked on every call, and any null
                // it returns becomes 0 below.
                getVisibleTitleHeightMethod = ReflectMethod.of(null);
            }
        }

        Integer ret = (Integer) getVisibleTitleHeightMethod.invoke(webViewAndroid);
        if (ret == null) {
            return 0;
        }

        return ret;
    }
}
