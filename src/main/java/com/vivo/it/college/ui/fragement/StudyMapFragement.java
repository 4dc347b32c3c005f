/*
 * Shows a learning-map web page inside a WebView and connects it to native code. initData2 builds
 * the page URL with a timestamp and language. initViews configures the WebView and then calls
 * loadPage, which appends the encrypted user code and name as query parameters. The page reaches
 * native code through a JavaScript object named "wpt": it can request a signed, encrypted payload
 * (built from buildSign and getCommonInfo) or open a stage detail screen. StudyMapWebViewClient
 * handles every navigation: same-host http(s) links reload in the WebView, and other schemes go to
 * external apps.
 */
package com.vivo.it.college.ui.fragement;

import android.annotation.SuppressLint;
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
import com.vivo.it.college.ui.activity.StudyMapDetailActivity;
import com.vivo.it.college.utils.CipherUtils;
import com.vivo.it.college.utils.CryptoUtils;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.LanguageManager;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 学习地图
 */
public class StudyMapFragement extends BaseLazyFragment {
  /**
   * Built by initData2 and extended with user parameters by loadPage. loadPage therefore depends
   * on initData2 having run first.
   */
  protected String url = "";
  /**
   * Holds the encrypted and then URL-encoded user code. It is empty when encryption or encoding
   * fails.
   */
  protected String encodedUserToken = "";
  protected String encodedUserName;
  @BindView(R.id.webView)
  WebView webView;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.error_view)
  LinearLayout errorView;
  public final String TAG = getClass().getSimpleName();
  /**
   * Used two ways: as the third argument to the payload encryption, and as the "iv" value inside
   * the signed JSON.
   */
  String signKey = "YOUR_SIGN_KEY";


  @Override
  void initData2() {
    // The URL is the host root plus "learn-map-preview.html?time=<ms>&lan=<setting>". Because it
    // already holds '?', loadPage joins its parameters with '&'.
    url = HostConfig.getHostRootUrl() + "learn-map-preview.html?time=" + System.currentTimeMillis() + "&lan=" + LanguageManager.getInstance().getLanguageSetting();
  }

  @Override
  void initViews(View convertView) {
    // The WebView is configured before the first load, so the bridge and clients are registered
    // when the page starts running.
    setTitleRes(R.string.college_study_map);
    configureWebView();
    loadPage();

  }

  /**
   * Collects device details for the "common" payload field: network type, SDK level, OS release,
   * manufacturer, model, platform and, when package info exists, the version code. Any exception
   * discards the partial object and returns "".
   */
  private String getCommonInfo() {
    JSONObject jsonObject = new JSONObject();
    try {
      String networkType = NetworkUtils.getNetworkType(LearningApp.getInstance().getApplicationContext());
      // A missing network type is written as the literal text "null" rather than left out.
      jsonObject.put("net", networkType == null ? "null" : networkType);
      jsonObject.put("av", String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put("an", Build.VERSION.RELEASE);
      jsonObject.put("vendor", Build.MANUFACTURER);
      jsonObject.put("model", Build.MODEL);
      jsonObject.put("platform", "Android");
      PackageInfo packageInfo = DeviceInfo.getInstance().getPackageInfo2();
      if (packageInfo != null) {
        jsonObject.put("version", String.valueOf(packageInfo.versionCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      jsonObject = null;
    }
    return jsonObject != null ? jsonObject.toString() : "";
  }

  public static StudyMapFragement newInstance() {
    return new StudyMapFragement();
  }

  /**
   * js桥梁
   */
  protected Object createJsBridge() {
    // Only methods marked @JavascriptInterface are callable from the page. The object is
    // registered under the name "wpt" in configureWebView.
    return new Object() {
      @JavascriptInterface
      public String encryption(String netContent) {
        LogUtils.debug(TAG, netContent);
        // The string returned here goes straight back to the page's JavaScript call as its result.
        return buildEncryptedPayload(netContent);
      }

      @JavascriptInterface
      public void openJobs(int stageId) {
        // A stageId of 0 is ignored, so the detail screen opens only for a non-zero stage.
        if (stageId == 0) {
          return;
        }
        Intent intent = new Intent(getActivity(), StudyMapDetailActivity.class);
        // The detail activity receives the stage as an int extra under the key "stageId".
        intent.putExtra("stageId", stageId);
        startActivity(intent);
      }

      @JavascriptInterface
      public void updateTitle(String title) {
        // The title is logged only. The screen title set in initViews stays as it is.
        LogUtils.debug(TAG, "" + title);
      }

      @JavascriptInterface
      public String getAppInfo() {
        return "123";
      }


    };
  }

  /**
   * Signs a JSON object holding userId (left out when null or empty), ts (the current
   * milliseconds) and iv. Because ts changes on each call, two calls give different signatures. A
   * JSON error returns "".
   */
  private String buildSign(String userId, String iv) {
    String sign = "";
    JSONObject unSignSb = new JSONObject();
    try {
      if (!TextUtils.isEmpty(userId)) {
        unSignSb.put("userId", userId);
      }
      unSignSb.put("ts", System.currentTimeMillis());
      unSignSb.put("iv", iv);
      sign = SignUtils.sign(unSignSb.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return sign;
  }

  @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
  protected void configureWebView() {

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // GBK is used only for pages that do not declare their own charset.
    webSettings.setDefaultTextEncodingName("GBK");

    webSettings.setAppCacheEnabled(true);
    // LOAD_NO_CACHE loads each resource from the network instead of the HTTP cache, together with
    // the timestamp query parameter.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setAllowUniversalAccessFromFileURLs(false);

    //配置自身的webview client
    webView.setWebViewClient(new StudyMapWebViewClient());
    webView.setWebChromeClient(new WebChromeClient() {
      // 加载进度回调
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar hides at 100. Any lower value shows it again, so it returns when a new load
        // starts.
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
        } else {
          if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
          }
          progressBar.setProgress(newProgress);
        }
      }

      // 获取Web页中的标题
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });
    //注册js接口
    webView.addJavascriptInterface(createJsBridge(), "wpt");
  }

  /**
   * The key is the stored user's ik, or a fallback string when no user is saved. The result is a
   * JSON string with sign, ec (the encrypted content), nc (the plain content), lan and common.
   */
  public String buildEncryptedPayload(String netContent) {

    User object = PrefObjectStore.getObject("SP_USER", User.class);
    String key = "YOUR_DEFAULT_KEY";
    if (object != null) {
      key = object.getIk();
    }
    String ec = CryptoUtils.getInstance().encrypt(netContent, key, this.signKey);
    JSONObject encJson = new JSONObject();

    try {
      // The userId in the signature is the stored user's id turned into text, or null when no user
      // is saved. In that case buildSign leaves the key out.
      encJson.put("sign", this.buildSign(object == null ? null : "" + object.getId(), this.signKey))
          .put("ec", netContent == null ? null : ec).put("nc",
          netContent == null ? null : netContent)
          .put("lan", LanguageManager.getInstance().getSystemLanguage())
          .put("common",getCommonInfo());
    } catch (JSONException e) {
      e.printStackTrace();
    }


    return encJson.toString();
  }

  protected void loadPage() {
    // The null guard keeps the string appends below from writing the text "null" into the URL.
    if (url == null) {
      url = "";
    }
    // currentUser must be non-null here. When its user code is null, no user parameters are added
    // and the bare url is loaded.
    if (currentUser.getUserCode() != null) {
      try {
        // The value is encrypted first and then URL-encoded, so the ciphertext survives as a query
        // value. On failure the parameter is still added, but as an empty value.
        encodedUserToken = HttpParameter.encode(CipherUtils.getInstance().encrypt(currentUser.getUserCode()));
      } catch (Exception e) {
        encodedUserToken = "";
      }

      try {
        encodedUserName = HttpParameter.encode(CipherUtils.getInstance().encrypt(currentUser.getUserName()));
      } catch (Exception e) {
        encodedUserName = "";
      }

      // With the URL from initData2 the '&' branch runs:
      // "...&lan=x&userToken=T&userName=N&time=<ms>". A second time parameter is added after the
      // one from initData2.
      if (url.indexOf("?") == -1) {
        url += "?userToken=" + encodedUserToken + "&userName=" + encodedUserName
            + "&time=" + System.currentTimeMillis();
      } else {
        url += "&userToken=" + encodedUserToken + "&userName=" + encodedUserName
            + "&time=" + System.currentTimeMillis();
      }
    }
    webView.loadUrl(url);
  }

  class StudyMapWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // The error view replaces the WebView only when the device has no network. Other load errors
      // leave the WebView showing.
      if (!NetworkUtils.isNetworkAvailable(getActivity())) {
        view.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handle, SslError error) {
      // Any SSL error cancels the load instead of proceeding.
      handle.cancel();
    }

    /**
     * Every branch returns true, so the WebView never navigates on its own. Same-host pages reload
     * through view.loadUrl, and URLs with unrecognised schemes are dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url.startsWith("mailto:")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent is started only when an activity can handle it. Otherwise the link does
        // nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        }
        return true;
      } else if (url.startsWith("tel:")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        }
        return true;
      } else if (url.startsWith("baidumap:") || url.startsWith("bdapp:")) {
        //跳转百度地图
        Intent intentBaiDuMap = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent is pinned to a single map app package, so it resolves only when that app is
        // installed. Otherwise a toast tells the user.
        intentBaiDuMap.setPackage("com.baidu.BaiduMap");
        if (intentBaiDuMap.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intentBaiDuMap);
        } else {
          Toast.makeText(getActivity(), R.string.college_baidu_not_install, Toast.LENGTH_SHORT).show();
        }
        return true;
      } else if (url.startsWith("androidamap:")) {
        //跳转高德地图
        Intent intentgaode = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intentgaode.addCategory(Intent.CATEGORY_DEFAULT);
        intentgaode.setPackage("com.autonavi.minimap");
        if (intentgaode.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intentgaode);
        } else {
          Toast.makeText(getActivity(), R.string.college_gaode_not_install, Toast.LENGTH_SHORT).show();
        }
        return true;
      } else if (url.startsWith("geo:") || url.startsWith("google.navigation:q")) {
        //跳转Google地图
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        } else {
          Toast.makeText(getActivity(), R.string.college_google_map_not_install, Toast.LENGTH_SHORT).show();
        }
        return true;
      } else if (url.startsWith("http://") || url.startsWith("https://")) {
        // Links to the configured host stay in the WebView. Links to other http(s) hosts open in
        // an external app when one can handle them.
        if (isHostRootUrl(url)) {
          view.loadUrl(url);
        } else {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
          }
        }
        return true;
      }
      return true;
    }
  }

  /**
   * Compares only the hosts, ignoring case, so scheme, port and path do not matter. It returns
   * false when the root URL has no host, such as a relative string.
   */
  private boolean isHostRootUrl(String url) {
    String rootHost = Uri.parse(HostConfig.getHostRootUrl()).getHost();
    return rootHost != null && rootHost.equalsIgnoreCase(Uri.parse(url).getHost());
  }

  @Override
  int getLayoutId() {
    return R.layout.college_fragement_web;
  }
}
