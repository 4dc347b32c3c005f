/*
 * Shows the learning-map page in a WebView and connects it to the app. The page URL carries a
 * timestamp and language and gets the encrypted user code and name appended. A JavaScript bridge
 * named "wpt" lets the page set the title, open a stage's detail screen and request a signed,
 * encrypted payload. The WebViewClient keeps navigation on the map's own host inside the view and
 * sends other links and map schemes to outside apps. It shows an error view when a load fails
 * while offline.
 */
package com.vivo.it.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.http.HttpParameter;
import com.vivo.it.college.utils.CipherUtils;
import com.vivo.it.college.utils.CryptoUtils;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.LanguageManager;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyMapActivity extends BaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.error_view)
    LinearLayout errorView;
    /**
     * Set in initData and extended in loadUrl. Its host also decides which links stay inside the
     * WebView.
     */
    protected String pageUrl = "";
    protected String encodedUserToken = "";
    protected String encodedUserName;
    public final String TAG = getClass().getSimpleName();
    /**
     * Used both as the cipher IV in encryptPayload and as the "iv" field that gets signed, so the
     * two must stay the same.
     */
    String cipherIv = "KzWNG1al8kTkIseC";


    /**
     * Returns the device and app details as a JSON string, or an empty string if any step throws.
     * The version field is left out when package info is unavailable.
     */
    private String buildCommonInfo() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            Context context = LearningApp.getInstance().getApplicationContext();
            String net = NetworkUtils.getNetworkType(context);
            // A missing network type is sent as the text "null" rather than left out.
            net = net == null ? "null" : net;
            json.put("net", net);
            json.put("av", String.valueOf(Build.VERSION.SDK_INT));
            json.put("an", Build.VERSION.RELEASE);
            json.put("vendor", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("platform", "Android");
            PackageInfo packageInfo = DeviceInfo.getInstance().getPackageInfo2();
            if (packageInfo != null) {
                json.put("version", String.valueOf(packageInfo.versionCode));
            }
        } catch (Exception e) {
            json = null;
            e.printStackTrace();
        }
        return json == null ? "" : json.toString();
    }

    /**
     * Builds JSON with userId (only when non-empty), the current time in milliseconds as ts, and
     * the IV. It returns the signature of that JSON text, or an empty string on a JSON error.
     */
    private String buildSignedParams(String userId, String iv) {
        String sign = "";
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                json.put("userId", userId);
            }
            json.put("ts", System.currentTimeMillis());
            json.put("iv", iv);
            LogUtils.error("retrofit", "unsign:" + json);
            sign = SignUtils.sign(json.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return sign;
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_web;
    }

    @Override
    void initViews() {
        setTitleFromRes(R.string.college_study_map);
        initWebView();
        loadUrl();
    }

    @Override
    void initData() {
        // Example: the result is "<preview url>?time=T1&lan=L". loadUrl later appends its
        // parameters with "&" because a "?" is already present.
        pageUrl = BaseActivity.LEARN_MAP_PREVIEW_URL + "?time=" + System.currentTimeMillis() + "&lan=" + LanguageManager.getInstance().getLanguageSetting();
    }

    protected Object createJsBridge() {
        return new Object() {
            @JavascriptInterface
            public String getAppInfo() {
                return "123";
            }

            @JavascriptInterface
            public void updateTitle(final String title) {
                LogUtils.debug(TAG, "" + title);
                // Bridge calls arrive off the UI thread, so the title change is posted to the UI
                // thread before it touches the view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTitle(title);
                    }
                });
            }

            private void setTitle(String title) {
                tvTitle.setText(title);
            }

            @JavascriptInterface
            public String encryption(String data) {
                return encryptPayload(data);
            }

            @JavascriptInterface
            public void openJobs(int stageId) {
                // A stage id of 0 is ignored, so no detail screen opens for it.
                if (stageId == 0) return;
                StudyMapDetailActivity.start2(StudyMapActivity.this, stageId);
            }
        };
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the bridge added below. Caching is turned
        // off so each load fetches the page again.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new MapWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar is hidden; any lower value shows it again, so a later navigation
                // brings it back.
                if (newProgress == 100) {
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
                // The page's own title and the bridge's updateTitle both write to tvTitle; the
                // most recent call wins.
                tvTitle.setText(title);
            }
        });
        // Exposes the bridge object to page script under the name "wpt".
        webView.addJavascriptInterface(createJsBridge(), "wpt");
    }


    /**
     * Encrypts nc with the saved user's key and the fixed IV. The result is JSON holding the
     * signature, the ciphertext, the plain text, the system language and the common device info
     * (as a JSON string).
     */
    public String encryptPayload(String nc) {
        User user = PrefObjectStore.getObject("SP_USER", User.class);
        String ik = user != null ? user.getIk() : "YOUR_DEFAULT_KEY";
        String ec = CryptoUtils.getInstance().encrypt(nc,
                ik,
                cipherIv); /* 密文 */
        JSONObject json = new JSONObject();
        try {
            // With no saved user the userId is empty, so buildSignedParams leaves it out of the
            // signed data.
            json.put("sign", buildSignedParams(user == null ? "" : user.getId() + "", cipherIv));
            // Putting a null value removes the key in org.json, so a null nc gives JSON with
            // neither ec nor nc.
            json.put("ec", nc == null ? null : ec);
            json.put("nc", nc == null ? null : nc);
            json.put("lan", LanguageManager.getInstance().getSystemLanguage());
            json.put("common", buildCommonInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    protected void loadUrl() {
        if (pageUrl == null) {
            pageUrl = "";
        }
        // The token and name are added only when a user code exists. If encrypting or encoding
        // either one fails, that value is sent empty instead of stopping the load.
        if ( user.getUserCode() != null) {

            try {
                encodedUserToken = HttpParameter.encode(CipherUtils.getInstance().encrypt( user.getUserCode()));
            } catch (Exception e) {
                encodedUserToken = "";
            }
            try {
                encodedUserName = HttpParameter.encode(CipherUtils.getInstance().encrypt( user.getUserName()));
            } catch (Exception e) {
                encodedUserName = "";
            }
            // Picks "?" or "&" so that the appended parameters join an existing query correctly.
            if (pageUrl.indexOf("?") == -1) {
                pageUrl = pageUrl + "?userToken=" + encodedUserToken + "&userName=" + encodedUserName + "&time=" + System.currentTimeMillis();
            } else {
                pageUrl = pageUrl + "&userToken=" + encodedUserToken + "&userName=" + encodedUserName + "&time=" + System.currentTimeMillis();
            }
        }
        webView.loadUrl(pageUrl);
    }

    class MapWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error view replaces the page only when there is no connection; other load errors
            // leave the WebView as it is.
            if ((!NetworkUtils.isNetworkConnected(StudyMapActivity.this))) {
                tvTitle.setVisibility(View.INVISIBLE);
                view.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Every branch returns true, so the WebView never follows a link by itself. Each
            // scheme is routed here, and unknown schemes are dropped.
            if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else if (url.startsWith("baidumap:") || url.startsWith("bdapp:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.baidu.BaiduMap");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(StudyMapActivity.this, R.string.college_baidu_not_install, Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("androidamap:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage("com.autonavi.minimap");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(StudyMapActivity.this, R.string.college_gaode_not_install, Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("geo:") || url.startsWith("google.navigation:q")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(StudyMapActivity.this, R.string.college_google_map_not_install, Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Links on the map page's own host load inside this WebView; other web links open
                // in an outside app if one can handle them.
                if (isMapPageHost(url)) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            } else {
                return true;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load for any certificate error.
            handler.cancel();
        }

        /**
         * Compares the host of the link with the host of pageUrl, ignoring letter case. It returns
         * false if either host is missing.
         */
        private boolean isMapPageHost(String url) {
            String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
        }
    }
}
