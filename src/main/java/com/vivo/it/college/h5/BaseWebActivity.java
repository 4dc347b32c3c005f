/*
 * A base activity for web pages that keeps JavaScript callbacks in a map keyed by name. notifyJs
 * stores a callback under a key, and completeJsHandler answers it once and then removes it. The
 * activity also reads the dsbridge.js asset into a string and turns WebView zoom controls on or
 * off through reflection. It switches the screen orientation and shows the status-bar view only in
 * portrait. onCreate marks the window secure, and onDestroy drops any callbacks still waiting.
 */
package com.vivo.it.college.h5;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ZoomButtonsController;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.h5.jsbridge.WebViewCallback;
import com.vivo.it.dbridge.JsCallback;
import com.vivo.it.dbridge.V5WebView;
import com.vivo.v5.webkit.WebSettings;
import com.vivo.v5.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class BaseWebActivity extends NewBaseActivity implements WebViewCallback {
    protected V5WebView webView; //webview
    protected String bridgeName = "";
    protected boolean sessionActive = false;
    protected JSONObject startGeolocationParams; //定位参数
    /**
     * A concurrent map, so callbacks can be stored and completed from different threads. Each key
     * holds at most one waiting callback, and a null key or value throws NullPointerException.
     */
    protected ConcurrentHashMap<String, JsCallback<String>> jsHandlers = new ConcurrentHashMap<>();//js回调
    protected HashMap<String, Boolean> handlerEnabled = new HashMap<>();
    protected HashMap<String, Boolean> otherEnabled = new HashMap<>();
    protected String pendingUrl;

    /**
     * Looks up status_bar_view on every call, so a layout without that view makes this a no-op in
     * both directions.
     */
    private void setStatusBarVisible(boolean show) {
        if (!show) {
            View v = findViewById(R.id.status_bar_view);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        } else {
            View v = findViewById(R.id.status_bar_view);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    //判断有没有注册过js回调
    public boolean hasJsHandler(String key) {
        // True only when the map exists and still holds the key, which means a callback was
        // registered and not yet completed.
        return !(jsHandlers == null || !jsHandlers.containsKey(key));
    }

    //通知 js
    public void completeJsHandler(String key, String result) {
        // The entry is removed after completing, so a second call with the same key does nothing.
        // A null or empty result goes to completeWithoutResult instead of complete("").
        if (!(jsHandlers == null || !jsHandlers.containsKey(key))) {
            JsCallback<String> jsCallback = jsHandlers.get(key);
            if (TextUtils.isEmpty(result)) {
                jsCallback.completeWithoutResult();
            } else {
                jsCallback.complete(result);
            }
            jsHandlers.remove(key);
        }
    }

    /**
     * Copies the whole asset in 2048-byte chunks and decodes it with the default charset. It
     * returns null if opening or reading fails, and both streams are closed in every case.
     */
    public String loadDsBridgeScript() {
        String result = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = LearningApp.getInstance().getAssets().open("dsbridge.js");
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            result = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    //判断链接是不是http
    public boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }

    //是否显示缩放
    public void setZoomControlsVisible(boolean b) {
        // Does nothing until a subclass has assigned webView.
        if (webView == null) {
            return;
        }
        try {
            // From API 11 on, setDisplayZoomControls is called by reflection. Older versions
            // instead replace WebView's private mZoomButtonsController field. Any reflection
            // failure is only printed, and the settings stay as they were.
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.HONEYCOMB) {
                WebSettings settings = webView.getSettings();
                Method ifTheZoomEnable =
                        WebSettings.class.getMethod("setDisplayZoomControls",
                                boolean.class);
                if (b) {
                    ifTheZoomEnable.invoke(settings, true);
                } else {
                    ifTheZoomEnable.invoke(settings, false);
                }
            } else {
                Field field = WebView.class.getDeclaredField("mZoomButtonsController");

                field.setAccessible(true);

                // The new controller's visibility is set before it is stored in the field, so the
                // WebView picks up the chosen state.
                ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(this.webView);
                if (b) {
                    mZoomButtonsController.getZoomControls().setVisibility(View.VISIBLE);
                } else {
                    mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
                }

                try {
                    field.set(this.webView, mZoomButtonsController);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyJs(String key, JsCallback<String> jsCallback) {
        // Registering a key that already has a callback replaces the old callback, and the old one
        // is never completed.
        jsHandlers.put(key, jsCallback);
    }


    @Override
    public void setOrientation(int orientation) {
        // Only portrait and landscape are handled. Any other value, such as a sensor mode, leaves
        // the orientation and the status bar unchanged.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setStatusBarVisible(true);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setStatusBarVisible(false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and out of non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // An IOException while reading the asset is only printed, so creation carries on.
        loadDsBridgeScript();
    }

    @Override
    protected void onDestroy() {
        // Clearing the map first means later completeJsHandler calls for these keys find nothing
        // and do nothing.
        jsHandlers.clear();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs whether a startGeolocation callback is still waiting, along with its stored
        // parameters.
        Log.v("BaseWebActivity", "onStart()  hasJsHandler = " + hasJsHandler("startGeolocation") + "  startGeolocationParams = " + startGeolocationParams);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
