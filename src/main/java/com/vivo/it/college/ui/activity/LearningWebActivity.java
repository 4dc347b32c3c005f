/*
 * Hosts a web page inside the activity and ties it to the signed-in user. initData reads the
 * target URL and the title flag from the intent extras. initViews then sets up the WebView and
 * calls loadPageUrl, which appends an encrypted user token, an encrypted user name and a timestamp
 * to that URL before loading it. NavigationWebViewClient keeps same-host http(s) links in the view
 * and hands other schemes to external apps. Pages call back into the app through the bridge object
 * registered as "wpt", whose encryption method wraps data with encryptPayload, signing it with
 * createSignature and attaching device details from buildCommonInfo.
 */
package com.vivo.it.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.http.HttpParameter;
import com.vivo.it.college.utils.CipherUtils;
import com.vivo.it.college.utils.CryptoUtils;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新页面打开的Activity
 */

public class LearningWebActivity extends BaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.error_view)
    LinearLayout errorView;
    /**
     * Starts as the raw URL from the intent. loadPageUrl rewrites it with the query parameters,
     * and its host is the reference for deciding which links stay in the view.
     */
    protected String webUrl = "";
    protected String token = "";
    protected String userName;
    /**
     * Defaults to true so a missing extra still shows the fixed title; it is read in initViews, so
     * it only takes effect if initData ran first.
     */
    boolean showTitle = true;

    //日志打印用
    public final String tag = getClass().getSimpleName();

    /**
     * Collects network type, SDK level, OS release, manufacturer, model, platform and app version
     * code into one JSON string for the payload's common field. Any exception discards the whole
     * object, so callers get either JSON or an empty string.
     */
    private String buildCommonInfo() {
        JSONObject commonInfo = new JSONObject();
        try {
            String net = NetworkUtils.getNetworkType(LearningApp.getInstance().getApplicationContext());
            // A null network type is stored as the text null rather than dropped, so the net key
            // is always present.
            commonInfo.put("net", net == null ? "null" : net);
            commonInfo.put("av", String.valueOf(Build.VERSION.SDK_INT));
            commonInfo.put("an", Build.VERSION.RELEASE);
            commonInfo.put("vendor", Build.MANUFACTURER);
            commonInfo.put("model", Build.MODEL);
            commonInfo.put("platform", "Android");
            PackageInfo packageInfo = DeviceInfo.getInstance().getPackageInfo2();
            // Without package info the version key is simply left out.
            if (packageInfo != null) {
                commonInfo.put("version", String.valueOf(packageInfo.versionCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            commonInfo = null;
        }

        return commonInfo != null ? commonInfo.toString() : "";
    }

    /**
     * API 请求签名
     *
     * @param userId 用户ID
     * @param iv     加密向量
     * @return 签名后的值
     */
    private String createSignature(String userId, String iv) {
        String unsign;
        String sign = "";
        // The signed text is the JSON of userId (only when non-empty), the current time in
        // milliseconds as ts, and the IV. Because ts changes on each call, two signatures for the
        // same user and IV differ.
        JSONObject jobPlain = new JSONObject();

        try {
            if (!TextUtils.isEmpty(userId)) {
                jobPlain.put("userId", userId);
            }

            jobPlain.put("ts", System.currentTimeMillis());
            jobPlain.put("iv", iv);

            unsign = jobPlain.toString();
            LogUtils.error("retrofit", "unsign:" + unsign);

            sign = SignUtils.sign(unsign);
            LogUtils.error("retrofit", "sign:" + sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sign;
    }

    @Override
    void initViews() {
        // The resource title is used only when the caller did not turn it off; onReceivedTitle and
        // the bridge may overwrite it later.
        if (showTitle) {
            setTitleFromRes(R.string.college_study_map);
        }
        // Settings, clients and the JS bridge must be installed before loadPageUrl starts the
        // first load, or early navigation and bridge calls would not reach them.
        initWebSettings();
        loadPageUrl();
    }

    @Override
    void initData() {
        // FLAG_KEY carries the page URL; a missing extra yields null, which loadPageUrl turns into
        // an empty string.
        webUrl = intentExtras.getString("FLAG_KEY");
        showTitle = intentExtras.getBoolean("FLAG_SHOW_TITLE", true);
        LogUtils.error("cxy", "webUrl=" + webUrl);
    }

    /**
     * Returns the object exposed to page scripts. Only methods marked with JavascriptInterface are
     * callable from the page, so setTitle stays app-internal. Subclasses can override this to
     * expose a different bridge.
     */
    protected Object createJsBridge() {
        return new Object() {
            private void setTitle(String title) {
                tvTitle.setText(title);
            }

            //数据加密接口，供网页使用
            @JavascriptInterface
            public String encryption(String orgiData) {
                // Returns the JSON string built by encryptPayload, so the page receives signature,
                // ciphertext, plain text and device info in one value.
                return encryptPayload(orgiData);
            }

            @JavascriptInterface
            public void openJobs(int jobId) {
                // A job id of zero is treated as no job and ignored.
                if (jobId == 0) {
                    return;
                }
                StudyMapDetailActivity.start2(LearningWebActivity.this, jobId);
            }

            @JavascriptInterface
            public void updateTitle(String title) {
                LogUtils.debug(tag, title + "");
                // Bridge calls arrive off the main thread, so the title change is posted to the UI
                // thread.
                runOnUiThread(() -> setTitle(title));
            }

            @JavascriptInterface
            public String getAppInfo() {
                return "123";

            }

        };
    }

    /**
     * Enables JavaScript, uses GBK as the default text encoding and bypasses the cache for every
     * load. It keeps file URLs from reaching other origins. Then it installs the navigation
     * client, the progress and title client, and the bridge.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new NavigationWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress 100 hides the bar. Any lower value re-shows a hidden bar, so a new
                // navigation after a finished one brings it back.
                if (newProgress == 100) {
                    //进度条消失
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles replace the text set in initViews.
                tvTitle.setText(title);
            }
        });
        // Scripts reach the bridge as window.wpt.
        webView.addJavascriptInterface(createJsBridge(), "wpt");
    }

    /**
     * Decides what happens on navigation requests and on load errors.
     */
    class NavigationWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error view replaces the page only when the device is offline; other errors leave
            // the WebView as it is.
            if (!NetworkUtils.isNetworkConnected(LearningWebActivity.this)) {
                tvTitle.setVisibility(View.INVISIBLE);
                view.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Returns true on every path, so the WebView never navigates by itself. Each URL is either
         * loaded explicitly, handed to another app, or dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Mail and phone links go to whatever app handles them; if none does, the link is
            // consumed without feedback.
            if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            } else if (url.startsWith("baidumap:") || url.startsWith("bdapp:")) {
                //导航到百度
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The intent is pinned to one map app package. If that app is missing, a toast is
                // shown instead of falling back to another handler.
                intent.setPackage("com.baidu.BaiduMap");
                if (intent.resolveActivity(getPackageManager()) != null) { // 验证是否有响应
                    startActivity(intent);
                } else {
                    Toast.makeText(LearningWebActivity.this, R.string.college_baidu_not_install, Toast.LENGTH_SHORT).show();

                }
                return true;
            } else if (url.startsWith("androidamap:")) {
                //导航到高德
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Same pattern as the previous branch, pinned to a different map app package with
                // its own not-installed message.
                intent.setPackage("com.autonavi.minimap");
                if (intent.resolveActivity(getPackageManager()) != null) {  // 验证是否有响应
                    startActivity(intent);
                } else {
                    Toast.makeText(LearningWebActivity.this, R.string.college_gaode_not_install, Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (url.startsWith("geo:") || url.startsWith
                    ("google.navigation:q")) {
                //导航到google
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getPackageManager()) != null) {  // 验证是否有响应
                    startActivity(intent);
                } else {
                    Toast.makeText(LearningWebActivity.this, R.string.college_google_map_not_install, Toast.LENGTH_SHORT).show();

                }
                return true;
                //全部跳转
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost())) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                return true;
            }

            // Any other scheme is swallowed without action.
            return true;
        }

    }


    @Override
    int getLayoutId() {
        return R.layout.college_activity_learning_web;
    }

    // 数据加密

    String encryptIv = "KzWNG1al8kTkIseC";

    /**
     * Encrypts the page's data with the stored user's key (or a fixed key when no user is stored)
     * and the fixed IV. It returns JSON with sign, ec (ciphertext), nc (the original text) and
     * common (device info). A null input leaves ec and nc out, because org.json removes a key that
     * is put with null.
     */
    public String encryptPayload(String plain) {

        User user = PrefObjectStore.getObject("SP_USER", User.class);
        String ik = (user == null) ? "YOUR_AES_KEY_16B" : user.getIk();
        String encryptedData = CryptoUtils.getInstance().encrypt(plain, ik, encryptIv);

        JSONObject jobj = new JSONObject();
        try {
            // The signature covers the user id as text, or no id when no user is stored.
            jobj.put("sign", createSignature(user == null ? "" : "" + user.getId(), encryptIv));
            jobj.put("ec", plain == null ? null : encryptedData);
            jobj.put("nc", plain == null ? null : plain);
            jobj.put("common", buildCommonInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jobj.toString();
    }


    protected void loadPageUrl() {
        if (webUrl == null) {
            webUrl = "";
        }
        // user is dereferenced directly, so it must be set before this runs.
        if (user.getUserCode() != null) {
            try {
                token = HttpParameter.encode(CipherUtils.getInstance().encrypt("" + user.getId()));
            } catch (Exception e) {
                token = "";
            }

            try {
                userName = HttpParameter.encode(CipherUtils.getInstance().encrypt(user.getUserName()));
            } catch (Exception e) {
                userName = "";
            }
            if (webUrl.indexOf("?") == -1) {
                webUrl = webUrl + "?token=" + token + "&userName=" + userName + "&time=" + System.currentTimeMillis();
            } else {
                webUrl = webUrl + "&token=" + token + "&userName=" + userName + "&time=" + System.currentTimeMillis();
            }
        }
        LogUtils.error("cxy", "webUrl=" + webUrl);
        webView.loadUrl(webUrl);
    }
}
