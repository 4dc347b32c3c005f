/*
 * Hosts one web page in a WebView and connects it to the device. onCreate picks the start URL from
 * the launching intent, builds the views and settings, and then loads through reload, which every
 * later load also uses. A custom chrome client handles full-screen video, the title, progress,
 * location and media prompts, and file choosing. For file choosing it stores the page's pending
 * callback, asks for runtime permissions, opens an image picker and lets onActivityResult hand the
 * chosen files back. A view client routes links: web addresses stay in the view, while mail,
 * phone, map, payment and other app schemes go to external activities. The web view field is
 * shared with the base class and is nulled in onDestroy, after which reload does nothing.
 */
package com.vivo.it.college.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vivo.it.college.R;
import com.vivo.it.college.h5.jsbridge.VCollegeJsBridge;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.dbridge.V5WebView;
import com.vivo.v5.webkit.ConsoleMessage;
import com.vivo.v5.webkit.DownloadListener;
import com.vivo.v5.webkit.GeolocationPermissions;
import com.vivo.v5.webkit.PermissionRequest;
import com.vivo.v5.webkit.SslErrorHandler;
import com.vivo.v5.webkit.WebChromeClient;
import com.vivo.v5.webkit.WebResourceRequest;
import com.vivo.v5.webkit.WebResourceResponse;
import com.vivo.v5.webkit.WebSettings;
import com.vivo.v5.webkit.WebView;
import com.vivo.v5.webkit.WebViewClient;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class AppWebActivity extends BaseWebActivity implements View.OnClickListener {
    /**
     * Package names given to setPackage, so each map link can resolve only to that one app.
     */
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String GOOGLE_MAP_PACKAGE = "com.google.android.apps.maps";
    /**
     * Assigned in onCreate and used as the context for toasts and cookie sync; it stays null until
     * then.
     */
    private Context appContext;
    private FrameLayout videoContainer;// 全屏时视频加载view
    private FrameLayout webContainer;
    private RelativeLayout topButtonLayout;
    private View divider;
    private LinearLayout errorView;
    /**
     * True when the start URL is an http(s) address containing one of two map hosts; while it is
     * set, map-app scheme links are swallowed instead of launched.
     */
    private boolean isMapUrl = false;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * Starts empty and is not reassigned here, so the referer branch of shouldOverrideUrlLoading
     * runs only if a value is put in it.
     */
    private String referer = "";
    /**
     * Pending upload callbacks. The chooser handlers set one of them and null the other, so at
     * most one is waiting; deliverFileChooserResult calls and clears it.
     */
    private ValueCallback<Uri> fileCallbackLegacy;
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Only read, in doUpdateVisitedHistory.
     */
    private boolean backEnabled;

    @Override
    public void onClick(View view) {
        // Only the error view's retry area is registered with this listener, in initWebView.
        switch (view.getId()) {
            case R.id.ic_error_view:
                retryLoad();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Logs key presses and whether the page has history; the key itself is still handled by
        // the base class.
        Log.e("AppWebActivity", "onKeyDown   keyCode = " + i + "  webView.canGoBack() = " +
                webView.canGoBack());
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Shows the web view again before reloading, reversing what onReceivedError did when the
     * network was down, and reloads the start URL kept in bridgeName.
     */
    private void retryLoad() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        reload(bridgeName);
    }

    @Override
    public void onBackPressed() {
        Log.e("AppWebActivity", "onBackPressed  isParallaxBackEnable = ");

        // Back presses reach the default handling only when useImmersiveBar is set; otherwise they
        // are ignored here.
        if (this.useImmersiveBar) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Pauses the page before the activity itself pauses; onResume resumes it in the same
        // order.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("AppWebActivity", "web onStop callHandler" + " isFinishing = " + isFinishing());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Swaps the two window flags on each rotation. The opposite flag is cleared first so that
        // fullscreen and force-not-fullscreen are never set together.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleOrientation() {
        // Reads the current orientation on each call and requests the other one, so
        // onShowCustomView and onHideCustomView each flip the screen once.
        if (getResources().getConfiguration().orientation == 1) {
            setRequestedOrientation(0);
        } else {
            setRequestedOrientation(1);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Resolves the start URL into bridgeName. A shareUrl query value is kept only when it begins
     * with the host root URL. Otherwise the WEB_URL extra is used, and if that is empty too, a
     * fixed default applies. For example, data carrying shareUrl equal to the host root plus
     * "/course/1" keeps that address, while a shareUrl on another host falls through to WEB_URL.
     */
    private void initUrlFromIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        bridgeName = getUrlFromUri(data);
        // A link from outside the app opens only the app's own pages.
        if (!TextUtils.isEmpty(bridgeName) && bridgeName.startsWith(HostConfig.getHostRootUrl())) {
            return;
        }

        bridgeName = getIntent().getStringExtra("WEB_URL");
        if (TextUtils.isEmpty(bridgeName)) {
            bridgeName ="https://learning.example/h5/";
        }
    }

    /**
     * Returns "" for a null Uri and otherwise the shareUrl query value, which is null when the
     * parameter is absent; the caller's isEmpty check covers both.
     */
    public static String getUrlFromUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        String queryParameter = uri.getQueryParameter("shareUrl");
        LogUtils.verbose(TAG, "getURLByBundleUri  shareUrl = " + queryParameter);
        return queryParameter;
    }

    /**
     * Needs setContentView to have run, since it looks up every view by id and assigns webView,
     * which later loads depend on.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        findViewById(R.id.ic_error_view).setOnClickListener(this);
        titleView = findViewById(R.id.public_top_title_tv);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webview);
        videoContainer = findViewById(R.id.flVideoContainer);
        webContainer = findViewById(R.id.fl_webview);
        errorView = findViewById(R.id.error_view);
        topButtonLayout = findViewById(R.id.layout_top_but);
        divider = findViewById(R.id.divider);
        // The top button bar and divider start hidden, and the video handlers below keep the bar
        // hidden.
        topButtonLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages that declare no charset are decoded as GBK.
        settings.setDefaultTextEncodingName("GBK");
        Log.e(TAG, "setCacheMode(WebSettings.LOAD_NO_CACHE) disable");
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(2);
        // Pages loaded from file URLs may not read content from any origin, although file access
        // itself is enabled below.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheMaxSize(9106);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportMultipleWindows(false);

        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // database
        settings.setDatabaseEnabled(true);

        settings.setGeolocationEnabled(true);

        // Geolocation database path
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // Appends ";vCollege" to the engine's default user agent, so every request from this view
        // carries that suffix.
        String defaultUA = settings.getUserAgentString();
        defaultUA += ";vCollege";
        settings.setUserAgentString(defaultUA);

        // The mixed-content mode is set only from API 22 upward, because the test is strictly
        // greater than LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(2);
        }
        // Link routing, error handling and load logging live in AppWebViewClient, defined at the
        // end of this class.
        webView.setWebViewClient(new AppWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            // Holds the callback from the last onShowCustomView.
            CustomViewCallback customViewCallback;

            // Hides or shows the status bar placeholder view; nothing happens if the layout has no
            // such view.
            private void setStatusBarVisible(boolean visible) {
                if (!visible) {
                    View statusbar = findViewById(R.id.status_bar_view);
                    if (statusbar != null) {
                        statusbar.setVisibility(View.GONE);
                    }
                } else {
                    View statusbar = findViewById(R.id.status_bar_view);
                    if (statusbar != null) {
                        statusbar.setVisibility(View.VISIBLE);
                    }
                }
            }


            @Override
            public void onHideCustomView() {
                // Leaving full-screen video flips the orientation back and restores the page.
                // removeAllViews empties the video container so the next onShowCustomView starts
                // with only its own view.
                toggleOrientation();


                setStatusBarVisible(true);
                webContainer.setVisibility(View.VISIBLE);
                topButtonLayout.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                videoContainer.removeAllViews();
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // Full-screen video flips the orientation, hides the status bar and page, and
                // places the player's view inside the video container.
                toggleOrientation();

                setStatusBarVisible(false);
                webContainer.setVisibility(View.GONE);
                topButtonLayout.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                this.customViewCallback = customViewCallback;
                super.onShowCustomView(view, customViewCallback);

            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                Bitmap bitmintmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                return bitmintmap;
            }


            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Each console message also logs the cookies held for the start URL. The cookie
                // sync manager is created first, before CookieManager is read.
                LogUtils.verbose(TAG, "onConsoleMessage AccountSdkManager consoleMessage = " + consoleMessage.message());
                CookieSyncManager.createInstance(appContext);
                String cookie = CookieManager.getInstance().getCookie(bridgeName);
                LogUtils.verbose(TAG, "onConsoleMessage AccountSdkManager  webUrl = " + bridgeName + "  cookies = " + cookie);
                return super.onConsoleMessage(consoleMessage);
            }


            // The third argument to invoke is false, so the answer is not retained and the prompt
            // comes back on later requests from the origin.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Asks the user before granting geolocation to the origin, without remembering it
                new AlertDialog.Builder(AppWebActivity.this)
                        .setTitle(origin)
                        .setMessage(R.string.college_web_location_prompt)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The default handling runs first; OK then grants every resource the page asked
                // for, and Cancel denies the whole request.
                super.onPermissionRequest(request);
                // Asks the user before the page gets the camera or microphone
                new AlertDialog.Builder(AppWebActivity.this)
                        .setTitle(request.getOrigin().toString())
                        .setMessage(R.string.college_web_media_prompt)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> request.grant(request.getResources()))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> request.deny())
                        .setCancelable(false)
                        .show();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // The first accepted MIME type is read but not used; the picker opened later is
                // fixed to images.
                String acceptType = "";
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) {
                    acceptType = acceptTypes[0];
                }
                // Only the modern callback stays pending. Returning true tells the engine that the
                // app will call it, which deliverFileChooserResult does after the permission or
                // picker result.
                fileCallbackLegacy = null;
                fileCallback = callback;
                requestFilePermissions();
                return true;

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown again by any lower value, so a new load
                // brings it back.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("WebFileDownload", "onProgressChanged  newProgress = 100");
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                LogUtils.verbose("report", " onProgressChanged:newProgress= " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and titles that isHttpUrl accepts leave the header text unchanged.
                if (!TextUtils.isEmpty(title)) {
                    if (!isHttpUrl(title)) {
                        titleView.setText(title);
                    }
                }
                LogUtils.info("titletrace","onReceivedTitle  title = " + title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Older engines use this single-Uri entry; only the legacy callback stays pending,
                // and it receives the first picked Uri.
                fileCallbackLegacy = valueCallback;
                fileCallback = null;
                requestFilePermissions();
            }
        });

        webView.setDownloadListener(new ViewDownloadListener());
        // Web contents debugging follows the app's debuggable flag, and the "vCollege" JavaScript
        // object is added only when the view is a V5WebView.
        if (webView instanceof V5WebView) {
            ((V5WebView) webView).setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            webView.addJavascriptObject(new VCollegeJsBridge(this), "vCollege");
        }
    }

    /**
     * Asks for storage and camera permissions through AndPermission. Grant leads to the image
     * picker, and denial delivers null, which ends the page's pending file request with no files.
     */
    private void requestFilePermissions() {
        com.yanzhenjie.permission.runtime.PermissionRequest request = com.yanzhenjie.permission.AndPermission.with(this).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        request.onGranted(data -> onPermissionGranted(data));
        request.onDenied(data -> {
            deliverFileChooserResult(null);
        });

        request.start();
    }

    /**
     * The list of granted permissions is ignored; any grant opens the picker.
     */
    private void onPermissionGranted(List data) {
        openImagePicker();
    }

    private void setWebSecurityEnabled(boolean enabled) {
        // Loads through loadPage call this with true, so file access, JavaScript and automatic
        // window opening are on again before each load.
        webView.getSettings().setAllowFileAccess(enabled);
        webView.getSettings().setJavaScriptEnabled(enabled);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    private void loadPage(String url) {
        setWebSecurityEnabled(true);
        webView.loadUrl(url);
    }


    /**
     * Passes the result to whichever callback is pending and then clears it, so a page callback
     * gets at most one value. The legacy callback gets null for a null or empty array, and
     * otherwise the first element. Exceptions thrown by a callback are only logged.
     */
    private void deliverFileChooserResult(Uri[] url) {
        try {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(url);
                fileCallback = null;
            }
            if (fileCallbackLegacy != null) {
                fileCallbackLegacy.onReceiveValue(url == null || url.length == 0 ? null : url[0]);
                fileCallbackLegacy = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openImagePicker() {
        // Opens an images-only gallery that allows exactly one picture, offers the camera, and
        // saves camera shots and compressed copies in the PathManager folders. Its result comes
        // back in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(false)
                .setOutputCameraPath(PathManager.getInstance().getTmpDir())
                .compressSavePath(PathManager.getInstance().getImageDir())
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isGif(false)
                .previewEggs(false)
                .openClickSound(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hardware acceleration flag is set on the window before the base onCreate runs.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        initUrlFromIntent();
        if (bridgeName.startsWith("http") && bridgeName.contains("map.baidu.com")
                || bridgeName.startsWith("http") && bridgeName.contains("wb.amap.com")) {
            isMapUrl = true;
        }
        // initUrlFromIntent falls back to a fixed address, so bridgeName is not empty when this
        // check runs.
        if (TextUtils.isEmpty(bridgeName)) {
            finish();
            return;
        }


        // The layout must be set before initWebView, which finds every view in it.
        setContentView(R.layout.webview_info);


        appContext = this;


        LogUtils.verbose(TAG, "onCreate bbkAccountManager AccountSdkManager  start ");


        // The view is set up before loadInitialUrl, whose null check on webView would otherwise
        // skip the first load.
        initWebView();
        setZoomControlsVisible(false);
        loadInitialUrl();
    }

    private void loadInitialUrl() {
        LogUtils.info(TAG, "onLoadResource:Life:" + bridgeName);
        // Loads through reload, so the handler sets are cleared and the settings are re-enabled
        // before the first page.
        if (bridgeName != null && webView != null) {
            reload(this.bridgeName);
        }
    }

    private static final String TAG = "AppWebActivity";

    @Override
    protected void onDestroy() {
        // The view is destroyed and nulled before the base onDestroy, so any reload that comes
        // later sees null and does nothing.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        LogUtils.info(TAG, "onLoadResource:Life:ondestory");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Every load path here goes through this method. handlerEnabled and otherEnabled are cleared
     * before a new page, and an empty URL or a destroyed view makes it a no-op.
     */
    public void reload(String url) {
        if (!TextUtils.isEmpty(url) && this.webView != null) {
            handlerEnabled.clear();
            otherEnabled.clear();
            loadPage(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Neither list is filled; only the uris array is delivered.
                ArrayList<String> pathList = new ArrayList<>();
                ArrayList<Uri> uriList = new ArrayList<>();
                List<LocalMedia> selectedMediaList = PictureSelector.obtainMultipleResult(data);
                // The array matches the selection size, but a slot stays null when its file no
                // longer exists. For example, one picked file that was deleted gives an array of
                // length 1 holding null.
                Uri[] uris = new Uri[selectedMediaList.size()];

                for (int i = 0; i < selectedMediaList.size(); ++i) {
                    LocalMedia media = selectedMediaList.get(i);
                    File f = new File(media.getPath());
                    if (f.exists()) {
                        uris[i] = Uri.fromFile(f);
                    }
                }
                deliverFileChooserResult(uris);
                break;
            // Request code 1003 carries a scan result under QR_SCAN_RESULT, which goes to
            // completeJsHandler under "qrCodeVCollege". A null data intent throws inside the try
            // and is only logged.
            case 1003:
                try {
                    String result = data.getStringExtra("QR_SCAN_RESULT");
                    Log.e(TAG, "onActivityResult  REQUEST_CODE_SCAN_PURE  result = " + result);
                    completeJsHandler("qrCodeVCollege", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * Hands each download URL to whatever activity handles ACTION_VIEW for it. If none exists, the
     * error is logged and the page stays as it is.
     */
    class ViewDownloadListener implements DownloadListener {
        ViewDownloadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sees each page's loads. It records the started URL, shows the error view when the network is
     * down, cancels every SSL error and routes links in shouldOverrideUrlLoading.
     */
    class AppWebViewClient extends WebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            LogUtils.verbose("report", "doUpdateVisitedHistory: url = " + url + " b = " + isReload);
            if (webView.canGoBack()) {
                // The flag is read but not used
                boolean backEnabled = AppWebActivity.this.backEnabled;
            }
        }


        @Override
        public void onLoadResource(WebView webView, String url) {
            LogUtils.verbose(TAG, "onLoadResource:" + url);
            super.onLoadResource(webView, url);
            LogUtils.verbose("report", "onLoadResource:" + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtils.verbose(TAG, "onPageFinished:" + url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // pendingUrl is updated at the start of each page load, including redirects that reach
            // this callback.
            pendingUrl = url;
            LogUtils.verbose(TAG, "onPageStarted:" + url);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // Load errors switch to the error view only when no network is available; with a
            // network, the failing page stays on screen.
            if (!NetworkUtils.isNetworkAvailable(AppWebActivity.this)) {
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
            Log.e(TAG, "onReceivedError:2 i  = " + i + "   s = " + s + "   s1 = " + s1);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The load is cancelled on every SSL error, with no prompt, and only the URL is
            // logged.
            sslErrorHandler.cancel();
            LogUtils.verbose(TAG, "onReceivedSslError : " + sslError.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // Both intercept overloads only log and defer to the default, so no request is
            // answered locally.
            String s = request.getUrl().toString();
            Log.e("WebFileDownload", "shouldInterceptRequest: url = " + s);
            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            Log.e("WebFileDownload", "shouldInterceptRequest: s = " + s);

            return super.shouldInterceptRequest(webView, s);
        }

        /**
         * The branches are tried in order, and returning true means the view does not load the URL
         * itself. Mail and phone links go to ACTION_VIEW. If no app handles them, startActivity
         * throws, the outer catch logs it and the link is still consumed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                LogUtils.verbose(TAG, "shouldOverrideUrlLoading:" + url);
                // Mail and phone links
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(myIntent);
                    return true;
                } else if (url.startsWith("baidumap:") || url.startsWith("bdapp:")) {
                    // Map-app links open only that app, and show a toast if it is missing. When
                    // the page is itself a map site they are consumed without action.
                    if (!isMapUrl) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setPackage(BAIDU_MAP_PACKAGE);
                        if ((intent.resolveActivity(getPackageManager())) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(appContext, "百度地图没有安装", Toast.LENGTH_SHORT).show();
                        }
                    }

                    return true;
                } else if (url.startsWith("androidamap:")) {
                    if (!isMapUrl) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setPackage(AMAP_PACKAGE);
                        if ((intent.resolveActivity(getPackageManager())) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(appContext, "高德地图没有安装", Toast.LENGTH_SHORT).show();
                        }
                    }

                    return true;

                } else if (url.startsWith("geo:") || url.startsWith("google.navigation:q")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage(GOOGLE_MAP_PACKAGE);
                    if ((intent.resolveActivity(getPackageManager())) != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(appContext, "Google地图没有安装", Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
                // Runs only when referer is set. Http(s) links load in this view, with the Referer
                // header added only for the payment host in the check. Other schemes go to
                // ACTION_VIEW, and any failure there is logged.
                if (!TextUtils.isEmpty(referer)) {
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    if (url.contains("wx.tenpay.com")) {
                        extraHeaders.put("Referer", referer);
                    }
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (scheme.equals("http") || scheme.equals("https")) {
                        webView.loadUrl(url, extraHeaders);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }

                    return true;
                } else if (url.startsWith("vchat://app/")) {
                    PackageManager mPackageManager = getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    List<ResolveInfo> reslutInfoList = mPackageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                    if (reslutInfoList != null && reslutInfoList.size() > 0) {
                        startActivity(intent);
                    }
                    return true;
                }  else if (url.startsWith("systeccloud://") || url.startsWith("alipays://")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;

                } else if (url.startsWith("intent://")) {
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setSelector(null);
                        intent.setComponent(null);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    if (intent != null) {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            AppWebActivity.this.webView.loadUrl(fallbackUrl);
                            return true;
                        }
                    }
                }
                // intent:// links without a fallback URL go through the checks below as well
                if (url.endsWith(".apk")
                        || url.endsWith(".zip")
                        || url.contains(".apk?")
                        || url.contains(".zip?")) {

                    return false;

                } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays:" +
                        "//platformapi/startApp?")) {
                    LogUtils.verbose("kuaiche", "shouldOverrideUrlLoading  weixin   url = " +
                            url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("https") || url.startsWith("http") || url.startsWith("file") || url.startsWith("ftp") || url.startsWith("www")) {
                    webView.loadUrl(url);
                    return true;

                }
                return true;


            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
