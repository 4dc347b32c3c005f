/*
 * Hosts the study-map web page in a DWebView and lets that page call back into the app. The page
 * URL is built from the host root plus the current user's code and name, each encrypted by
 * CipherUtils and URL-encoded, along with a timestamp and the language setting. The URL is loaded
 * once the fragment first becomes visible. setupWebView installs the page clients and three
 * JavaScript bridges. Through the wpt bridge the page can request a body encrypted with the stored
 * user's key, signed and wrapped with device details, or open a stage's detail screen. Link clicks
 * either go back into the web view for pages on the host or out to other apps by intent.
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
import com.vivo.it.college.utils.JsBridgeInterface;
import com.vivo.it.college.utils.LanguageManager;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SignUtils;
import com.vivo.it.college.utils.WebViewBridge;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/*
 * 学习地图
 */
public class NewStudyMapFragement extends BaseLazyFragment {
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.webView) DWebView webView;
  @BindView(R.id.error_view) LinearLayout errorView;
  /**
   * Empty until initData2 builds it. onFirstVisible loads whatever value it holds at that moment.
   */
  protected String pageUrl = "";
  /**
   * Encrypted, URL-encoded user code; set to empty when encryption throws.
   */
  protected String encodedUserCode = "";
  protected String encodedUserName;
  public final String tag = getClass().getSimpleName();

  /**
   * IV passed to CryptoUtils for the body and also sent in the signed params.
   */
  String cipherIv = "YOUR_CIPHER_IV";

  /**
   * Collects network type, OS API level and release, maker, model and app version code into a JSON
   * string. Any exception discards the whole object and yields an empty string rather than partial
   * data.
   */
  private String buildCommonParams() {
    JSONObject common = new JSONObject();
    try {
      String netWork =
          NetworkUtils.getNetworkType(LearningApp.getInstance().getApplicationContext());
      // A null network type is sent as the literal text null, so the net key is always present.
      common.put("net", netWork == null ? "null" : netWork);
      common.put("av", String.valueOf(Build.VERSION.SDK_INT));
      common.put("an", Build.VERSION.RELEASE);
      common.put("vendor", Build.MANUFACTURER);
      common.put("model", Build.MODEL);
      common.put("platform", "Android");
      PackageInfo packageInfo = DeviceInfo.getInstance().getPackageInfo2();
      // The version key is left out when package info is unavailable.
      if (null != packageInfo) {
        common.put("version", String.valueOf(packageInfo.versionCode));
      }
    } catch (Exception e) {
      e.printStackTrace();
      common = null;
    }
    return common != null ? common.toString() : "";
  }

  /**
   * Signs a JSON object of userId, the current millisecond timestamp and iv via SignUtils. An
   * empty userId leaves that key out, so a caller with no saved user signs only ts and iv.
   */
  private String buildSignedParams(String userId, String iv) {
    JSONObject ext = new JSONObject();
    String result = "";
    try {
      if (!TextUtils.isEmpty(userId)) {
        ext.put("userId", userId);
      }
      ext.put("ts", System.currentTimeMillis());
      ext.put("iv", iv);
      LogUtils.error("retrofit", "unsign:" + ext);
      // Only a successful sign replaces result, so a JSONException returns an empty string.
      result = SignUtils.sign(ext.toString());
      LogUtils.error("retrofit", "sign:" + result);
    } catch (JSONException e) {
      // 不可能发生。
      e.printStackTrace();
    }
    return result;
  }

  public static NewStudyMapFragement newInstance() {
    NewStudyMapFragement studyMapFragement = new NewStudyMapFragement();
    return studyMapFragement;
  }

  /**
   * With a user code, the encrypted token and name go into the hash-route query; without one, only
   * time and lan are sent. Example: code encoding to T and name to N gives root +
   * #/learningMapTask?userToken=T&userName=N&time=<millis>&lan=<setting>.
   */
  @Override void initData2() {
    if (currentUser.getUserCode() != null) {
      // 对userCode进行加密
      try {
        encodedUserCode = HttpParameter.encode(
            CipherUtils.getInstance().encrypt(currentUser.getUserCode()));
      } catch (Exception e) {
        encodedUserCode = "";
      }

      // 同理，对用户姓名也进行加密
      try {
        encodedUserName = HttpParameter.encode(
            CipherUtils.getInstance().encrypt(currentUser.getUserName()));
      } catch (Exception e) {
        encodedUserName = "";
      }

      pageUrl = HostConfig.getHostRootUrl()
          + "#/learningMapTask?userToken=" + encodedUserCode
          + "&userName=" + encodedUserName
          + "&time=" + System.currentTimeMillis()
          + "&lan=" + LanguageManager.getInstance().getLanguageSetting();
    } else {
      pageUrl = HostConfig.getHostRootUrl()
          + "#/learningMapTask?time=" + System.currentTimeMillis()
          + "&lan=" + LanguageManager.getInstance().getLanguageSetting();
    }
  }

  @Override void initViews(View view) {
    // setupWebView runs here, before onFirstVisible loads the page, so the clients and bridges are
    // in place. encodeUserParams refreshes the encoded fields but does not rebuild pageUrl.
    setTitleRes(R.string.college_study_map);
    setupWebView();
    encodeUserParams();
  }

  @Override protected void onFirstVisible() {
    super.onFirstVisible();
    if (webView != null) {
      // The page loads only on first visibility, not when the fragment is created. The null check
      // covers a web view that was never bound.
      webView.loadUrl(pageUrl);
    }
  }

  protected Object createJsBridge() {
    return new Object() {
      @JavascriptInterface public String encryption(String pb) {
        LogUtils.debug(tag, pb);
        // The logged body comes from a separate call, so its timestamp and signature can differ
        // from the one returned.
        LogUtils.debug(tag, buildEncryptedBody(pb));
        return buildEncryptedBody(pb);
      }

      @JavascriptInterface public void openJobs(int stageId) {
        // Stage id 0 is treated as no stage and opens nothing.
        if (stageId == 0) {
          return;
        }
        Intent intent = new Intent(getActivity(), StudyMapDetailActivity.class);
        intent.putExtra("stageId", stageId);
        startActivity(intent);
      }

      @JavascriptInterface
      public void updateTitle(String key) {
        LogUtils.debug(tag, "" + key);
      }

      @JavascriptInterface public String getAppInfo() {
        // Returns a fixed string whatever the app state.
        return "123";
      }
    };
  }

  @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"}) protected void setupWebView() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);// 启用支持javascript
    webSettings.setDefaultTextEncodingName("GBK");
    webSettings.setAppCacheEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setAllowFileAccess(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowContentAccess(true);
    // File URLs may not read other file URLs or other origins, while setAllowFileAccess still
    // allows loading file URLs themselves.
    webSettings.setAllowFileAccessFromFileURLs(false);

    webView.setWebViewClient(new StudyMapWebViewClient());

    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        // Progress 100 hides the bar. Any lower value shows it again if it was hidden, so a later
        // navigation brings the bar back after an earlier page finished.
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
        } else {
          // 如果进度条是GONE的状态就让它重新显示
          if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
          }
          progressBar.setProgress(newProgress);
        }

      }

      @Override public void onReceivedTitle(WebView view1, String title) {
        super.onReceivedTitle(view1, title);
      }
    });
    // wpt uses the platform bridge. vCollege and util are registered through the DWebView bridge,
    // and page script reaches them by those namespace names.
    webView.addJavascriptInterface(createJsBridge(), "wpt");
    webView.addJavascriptObject(new JsBridgeInterface(getActivity()),
        "vCollege");
    webView.addJavascriptObject(new WebViewBridge(getActivity()), "util");
  }

  /**
   * 生成encryptedBody
   *
   * @param text 文本
   */
  public String buildEncryptedBody(String text) {
    // The key comes from the user saved under SP_USER. With no saved user the default key is used
    // and the signature omits userId.
    User user = PrefObjectStore.getObject("SP_USER", User.class);
    String ik = user == null ? "YOUR_DEFAULT_KEY" : user.getIk();
    String encryptedText = CryptoUtils.getInstance().encrypt(text, ik, cipherIv);
    JSONObject ext = new JSONObject();
    try {
      ext.put("sign", buildSignedParams(user == null ? "" : "" + user.getId(), cipherIv));
      // org.json drops a key whose value is null, so a null text yields a body with neither ec nor
      // nc. Otherwise ec holds the ciphertext and nc the plain text.
      ext.put("ec", text == null ? null : encryptedText);
      ext.put("nc", text == null ? null : text);
      ext.put("lan", LanguageManager.getInstance().getSystemLanguage());
      // common is stored as a string, so it appears escaped inside this object, as
      // "common":"{\"net\":...}", rather than as a nested object.
      ext.put("common", buildCommonParams());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // A JSONException keeps the keys added before it, so the result can be partial but is still
    // JSON object text.
    return ext.toString();
  }

  /**
   * 加密用户参数
   */
  protected void encodeUserParams() {
    // Guards against a null pageUrl, although this method never builds the URL itself.
    if (pageUrl == null) {
      pageUrl = "";
    }
    // Without a user code, both encoded fields keep their previous values.
    if (currentUser.getUserCode() != null) {
      // 对userCode进行加密
      try {
        encodedUserCode = HttpParameter.encode(
            CipherUtils.getInstance().encrypt(currentUser.getUserCode()));
      } catch (Exception e) {
        encodedUserCode = "";
      }

      // 同理，对用户姓名也进行加密
      try {
        encodedUserName = HttpParameter.encode(
            CipherUtils.getInstance().encrypt(currentUser.getUserName()));
      } catch (Exception e) {
        encodedUserName = "";
      }
    }
  }

  /**
   * 处理网页加载与跳转
   */
  class StudyMapWebViewClient extends WebViewClient {

    /**
     * 监听加载完毕
     */
    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    /**
     * SSL错误
     */
    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Any SSL error cancels the load rather than proceeding with the page.
      handler.cancel();
    }


    /**
     * 加载错误
     */
    @Override public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Switches to the error panel only when the device is offline; other load errors leave the
      // web view showing.
      if (!NetworkUtils.isNetworkAvailable(getActivity())) {
        view.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
      }
    }

    /**
     * 处理URL的跳转
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // mailto and tel links open a matching app if one resolves; otherwise the click does
      // nothing.
      if (url.startsWith("mailto:") || url.startsWith("tel:")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        }
        return true;
      } else if (url.startsWith("baidumap:") || url.startsWith("bdapp:")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Each map branch pins its intent to one app package. When that app isn't installed, a
        // toast reports it instead.
        intent.setPackage("com.baidu.BaiduMap");//设置要跳转的app包名
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        } else {
          Toast.makeText(getActivity(), R.string.college_baidu_not_install, Toast.LENGTH_SHORT)
              .show();
        }
        return true;
      } else if (url.startsWith("androidamap:")){
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.autonavi.minimap");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        } else {
          Toast.makeText(getActivity(), R.string.college_gaode_not_install, Toast.LENGTH_SHORT)
              .show();
        }
        return true;
      } else if (url.startsWith("geo:") || url.startsWith("google.navigation:q")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        } else {
          Toast.makeText(getActivity(), R.string.college_google_map_not_install, Toast.LENGTH_SHORT)
              .show();
        }
        return true;
      } else if (url.startsWith("http://") || url.startsWith("https://")){
        // A link on the same host as HostConfig's root stays in the web view. Any other web link
        // goes to an external app if one resolves.
        if (isHostPage(url)) {
          view.loadUrl(url);
        } else {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
          }
        }
        return true;
      }
      // Any other scheme is consumed and ignored.
      return true;
    }

    /**
     * Hosts are compared case-insensitively. A URL with no parseable host, or a root with none,
     * yields false, so such a link is sent outside.
     */
    private boolean isHostPage(String url) {
      String host = Uri.parse(url).getHost();
      String rootHost = Uri.parse(HostConfig.getHostRootUrl()).getHost();
      return host != null && rootHost != null && host.equalsIgnoreCase(rootHost);
    }

  }

  /**
   * The layout must contain the progress_bar, webView and error_view IDs that the view binding
   * looks up.
   */
  @Override int getLayoutId() {
    return R.layout.college_fragement_web;
  }
}
