/*
 * Shows a web page in a DWebView and links it to the native app. Launch options come from the
 * intent; when only a paper id is given, a questionnaire is fetched first to pick the page
 * address. Before loading, the server is asked for a per-URL config; if it holds a public key, an
 * encrypted token is built and the "wpt" JavaScript object starts returning real user data and
 * unlocks scanning and uploads instead of fixed placeholder strings. Results from native screens
 * go back to the page by loading javascript: URLs on the UI thread, and each http(s) navigation
 * recomputes the encrypted flag against the origin of webUrl.
 */
package com.vivo.it.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import share.sheet.TableLinkSheetListener;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Questionnaire;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.RoundProgressDialog;
import com.vivo.it.college.ui.widget.UIProgressListener;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.HttpUtil;
import com.vivo.it.college.utils.JsBridgeInterface;
import com.vivo.it.college.utils.JsExitBridge;
import com.vivo.it.college.utils.LanguageManager;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.RecordUtils;
import com.vivo.it.college.utils.SignUtils;
import com.vivo.it.college.utils.StringUtils;
import com.vivo.it.college.utils.WebViewBridge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import wendu.dsbridge.DWebView;

/**
 * Web 页面Activity
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class WebActivity extends BaseActivity {

   // Bound by view id from the layout that getLayoutId returns; a DWebView is used because it
   // accepts both plain addJavascriptInterface objects and DSBridge objects registered through
   // addJavascriptObject.
   @BindView(R.id.webView)
    DWebView webView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    // Made visible in two cases: when the questionnaire fetch fails with a LearningException, and
    // when a page load error happens while the network is unavailable.
    @BindView(R.id.error_view)
    LinearLayout errorView;

    @BindView(R.id.ivError)
    ImageView ivError;
    @BindView(R.id.tvError)
    TextView tvError;

    //webview URL
    protected String webUrl = "";
    //webview title
    protected String webTitle = null;
    //webview wjId
    protected long paperId = 0;
    // 是否忽略语言参数
    private boolean ignoreParams;
    // 是否支持分享
    private boolean canShare;
    // 是否从问卷跳转过来的
    private boolean isFromWj;
    // 是否统计行为
    private boolean saveBehavior;
    // Copied from the logged-in user only in loadWebUrl, and only when a user code exists; the
    // bridge getters hand them out only while isEncrypted is true.
    protected String userCode="";
    protected String userName = "";
    // Holds the public-key encryption of "userCode=<code>&time=<millis>", set only when the URL
    // config response has a publicKey; while it stays empty, every later http(s) navigation sets
    // isEncrypted to false.
    protected String encryptedToken="";
    // Gate for the "wpt" bridge: while false, each user getter, scan and selectFile returns a
    // fixed string and does nothing else.
    protected boolean isEncrypted = false;

    // Set by selectFile from the page's JSON and cleared there when it does not start with the
    // host root URL; uploadFile returns at once while this is null or empty.
    protected String uploadUrl;//文件上传地址
    // Extra form fields sent with each upload; fillUploadParams clears and refills it, so no key
    // survives from an earlier upload.
    protected Map<String,Object> uploadParams = new HashMap<>();

    // Created in initWebView; the show, update and dismiss helpers check for null, so calls made
    // before that are ignored.
    protected RoundProgressDialog progressDialog;

    // Each extra is read only when present, so absent ones keep the field defaults: empty URL,
    // null title, paper id 0 and false flags, except saveBehavior.
    @Override
    void initData() {
        disableSwipeBack();
        Intent intent = getIntent();
        if (intent.hasExtra("WEB_URL")) {
            webUrl = intent.getStringExtra("WEB_URL");
        }

        if (intent.hasExtra("WEB_TITLE")) {
            webTitle = intent.getStringExtra("WEB_TITLE");
        }
        if (intent.hasExtra("PAPER_ID")) {
            paperId = intent.getLongExtra("PAPER_ID",0);
        }
        if(intent.hasExtra("IS_FROM_WJ")){
            isFromWj = intent.getBooleanExtra("IS_FROM_WJ",false);
        }
        if (intent.hasExtra("IGNORE_PARAMS")) {
            ignoreParams = intent.getBooleanExtra("IGNORE_PARAMS", false);
        }

        if (intent.hasExtra("IS_CAN_SHARE")) {
            canShare = intent.getBooleanExtra("IS_CAN_SHARE", false);
        }

        // Behaviour recording defaults to on: a missing extra gives true, the same as the fallback
        // passed to getBooleanExtra.
        if (intent.hasExtra("IS_SAVE_BEHAVIOR")) {
            saveBehavior = intent.getBooleanExtra("IS_SAVE_BEHAVIOR", true);

        } else {
            saveBehavior = true;
        }
        Log.e("WebActivity","isSaveBehavior = "+saveBehavior + "  " + webUrl );
    }

    // initWebView must run before any loadUrl so the settings, clients and bridges apply to the
    // first page; the title shows a loading text until onReceivedTitle or a fixed title replaces
    // it.
    @Override
    void initViews() {
        setTitleText(webTitle == null ? getResources().getString(R.string.college_loading) : webTitle);

        initWebView();
        // The questionnaire is fetched only for a positive paper id with no URL. Example: PAPER_ID
        // 42 and no WEB_URL take the fetch path; PAPER_ID 42 with a WEB_URL loads that URL, and
        // the id is then used only for recording, sharing and update.
        if ((paperId > 0) && TextUtils.isEmpty(webUrl)) {
            apiService.getQuestionnaireByPaper(paperId)
                    .compose(ResponseTransformers.<Questionnaire>responseTransformer())
                    .subscribe(new LoadingSubscriber<Questionnaire>() {
                        @Override
                        public void handleError(Throwable throwable) {
                            // A LearningException swaps the progress bar for the error view with
                            // the server's message; any other error goes to the default
                            // LoadingSubscriber handling. Either way no page is loaded.
                            if (throwable instanceof LearningException) {
                                progressBar.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                ivError.setImageResource(R.drawable.college_no_data);
                                tvError.setText(throwable.getMessage());
                            } else {
                                super.handleError(throwable);
                            }
                        }

                        @Override
                        public void onSuccess(Questionnaire questionnaire) throws Exception {
                            // A status of 0 selects the paper link and any other value selects the
                            // answer link; the chosen link then goes through the same language and
                            // config steps as a URL from the intent.
                            if (questionnaire.getWjStatus() == 0) {
                                webUrl = questionnaire.getWjPaperLnkNew();
                            } else {
                                webUrl = questionnaire.getWjAnswerLnkNew();
                            }
                            loadWebUrl();
                        }
                    });
        } else {
            loadWebUrl();
        }

        // Set after loading starts, and updateTitle keeps this same fixed text whenever the page
        // reports a title.
        if(isFromWj){
            tvTitle.setText(R.string.college_web_questionnaire);
        }
        if (saveBehavior) {
            // Runs once per initViews whenever recording is on, whether or not the page later
            // loads.
            RecordUtils.submitRecord(null, null, 8, null, paperId, 4);
        }
    }

    protected void loadWebUrl() {

        if (webUrl == null) {
            webUrl = "";
        } else if (!ignoreParams && !webUrl.contains("lan=")) {
            webUrl = StringUtils.buildUrl(webUrl, "lan=" + LanguageManager.getInstance().getLanguageSetting());
        }

        Log.e("dev","web_url=" + webUrl);
        // With no user or user code the page loads at once and isEncrypted stays false. Otherwise
        // the config lookup decides whether a token exists; success and failure both end in
        // loading webUrl.
        if (user==null||user.getUserCode()==null){
            webView.loadUrl(webUrl);
        }else {
            userCode = user.getUserCode();
            userName = user.getUserName();
            ApiClients.getLogApi().findUrlConfig(webUrl)
                    .compose(ResponseTransformers.<String>responseTransformer())
                    .subscribe(new LoadingSubscriber<String>(WebActivity.this,true){
                        @Override
                        public void onSuccess(String json) throws Exception {

                            JSONObject jsonObject = new JSONObject(json);

                            // The token is built only when the config has a publicKey; since the
                            // content includes the current time in milliseconds, each load
                            // produces a new token.
                            if (jsonObject.has("publicKey")){
                                isEncrypted = true;
                                String content =  "userCode="+user.getUserCode()+"&time="+System.currentTimeMillis();
                                encryptedToken =  SignUtils.encryptByPublicKey(jsonObject.getString("publicKey"),content);
                            }
                            Log.e("dev",webUrl);

                            webView.loadUrl(webUrl);
                        }

                        @Override
                        public void handleError(Throwable throwable) {
                            super.handleError(throwable);
                            // A failed lookup still loads the page, just without a token, so the
                            // bridge keeps returning placeholders.
                            webView.loadUrl(webUrl);
                        }
                    });

        }


    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        // The toolbar's back arrow steps back through the web history first and closes the screen
        // only when there is no earlier page.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前页面不在第一级别
                if (webView != null && webView.canGoBack()) {
                    //返回前一个页面
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
    }

    protected void dismissProgressDialog(){
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }
    // Asks before leaving: the left button only closes the dialog, and the right button closes it
    // and then finishes the activity.
    public  void showExitDialog(String content) {

        final PublicDialog dialog = new PublicDialog(this);

        dialog.setTitle(R.string.college_tips);

        dialog.setContent(content);

        dialog.setLeftButtonClick(new PublicDialog.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismissDialog();

            }

        });

        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismissDialog();

                finish();
            }

        });

        dialog.showDialog();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_web;
    }

    public boolean hasToolbar() {
        return true;
    }

    public boolean hasBackNavigation() {
        return true;
    }

    // Registered under the name "wpt" in initWebView; only its public @JavascriptInterface methods
    // can be reached from page script. The WebView calls them on a background thread, which is why
    // results going back to the page are posted with runOnUiThread.
    protected Object createJsBridge(){
        return new Object(){

            /*
            * 无参数的共有方法 会被map到JS为一个Function
            * */
            @JavascriptInterface
            public void exit() {
                finish();
            }

            // A null or empty message closes the screen at once; any other text is shown in the
            // confirm dialog first.
            @JavascriptInterface
            public void exit_dialog(String message) {
                if (message==null||message.isEmpty()){
                    finish();
                }else {
                    showExitDialog(message);
                }
            }
            // Each getter returns real data only while isEncrypted is true; otherwise it returns a
            // fixed string equal to its own name.
            @JavascriptInterface
            public String getUserInfo() {
                return isEncrypted?userCode:"userInfo";
            }
            @JavascriptInterface
            public String getUserName() {
                return isEncrypted?userName:"userName";
            }
            @JavascriptInterface
            public String getUserToken() {
                return isEncrypted?encryptedToken:"userToken";
            }
            // Returns "scan" at once. The scanner opens only after the camera permission is
            // granted, and its text later reaches the page through onActivityResult code 1000 and
            // setScanResultHtml.
            @JavascriptInterface
            public String scan(){
                if (!isEncrypted)return "scan";
                com.yanzhenjie.permission.runtime.PermissionRequest permissionRequest = com.yanzhenjie.permission.AndPermission.with(WebActivity.this)
                        .runtime()
                        .permission(com.yanzhenjie.permission.runtime.Permission.CAMERA);
                permissionRequest.onGranted(new com.yanzhenjie.permission.Action<List<String>>(){
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(WebActivity.this,CaptureActivity.class);
                        intent.putExtra("REQUEST_CODE",1000);
                        intent.putExtra("QR_SCAN_TITLE","");
                        intent.putExtra("QR_SCAN_TIP",getResources().getString(R.string.college_qr_code_auto_scan_notification));
                        startActivityForResult(intent,1000);


                    }
                });
                permissionRequest.start();
                return "scan";
            }

            // Expects JSON such as {"url": "..."}; a parse error is only printed. The chooser
            // opens under request code 1, and onActivityResult then uploads the picked file to
            // uploadUrl.
            @JavascriptInterface
            public String selectFile(String json){
                if (!isEncrypted)return "selectFile";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    uploadUrl = jsonObject.getString("url");
                    // The file goes with the user's code and session, so only to the app's own server.
                    if (!uploadUrl.startsWith(HostConfig.getHostRootUrl())) {
                        uploadUrl = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(uploadUrl)){
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebActivity.this, "Please install a File Manager.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return "selectFile";
            }
            /*
            * 自己设置的结果返回给H5
            * */
            @JavascriptInterface
            public void setUserTokenResultHtml(final String functionName, final String result){
                // Calls the page function named functionName with result as one quoted argument.
                // Example: "onToken" and "abc" give "javascript: onToken('abc')". loadUrl is
                // posted to the UI thread because bridge calls arrive off it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: "+functionName+"('"+result+"')");
                    }


                });

            }
            // Listeners get one WjEvent per call in every path: after the refresh request succeeds
            // or fails when paperId is non-zero, or at once when it is zero.
            @JavascriptInterface
            public void update(){
                if (0 != paperId){
                    apiService.refreshQuestionnaireAnswer(paperId).compose(ResponseTransformers.<String>responseTransformer())
                            .subscribe(new LoadingSubscriber<String>(WebActivity.this,true){
                                @Override
                                public void onSuccess(String s) throws Exception {
                                    EventBus.getDefault().post(new WjEvent());
                                }

                                @Override
                                public void handleError(Throwable throwable) {
                                    super.handleError(throwable);
                                    EventBus.getDefault().post(new WjEvent());

                                }
                            });

                }else {
                    EventBus.getDefault().post(new WjEvent());

                }
            }
            /*
            * 记得要保持共有方法名
            * */
            @JavascriptInterface
            public String getUserToken(String json){
                // With a non-empty json argument, that text is used as the name of a page
                // callback, and the token is pushed to it and also returned. Example:
                // getUserToken("onToken") runs onToken('<token>') on the page and returns the same
                // token.
                if (!isEncrypted)return "userToken";

                if (json!=null&&!json.equals("")){

                    setUserTokenResultHtml(json,encryptedToken);
                }
                return  encryptedToken;
            }

        };
    }

    // Configures the WebView once per screen: settings, the navigation client, the chrome client
    // for progress, titles, location and file choosing, the download handler and all bridges.
    @SuppressLint("JavascriptInterface")
    protected void initWebView() {

        progressDialog = new RoundProgressDialog(this);

        //设置WebView属性，能够执行Javascript脚本
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);// 是否支持js

        settings.setDefaultTextEncodingName("GBK");//设置字符编码

        settings.setAppCacheEnabled(true);//开启 Application Caches 功能

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setPluginState(WebSettings.PluginState.ON);// 能够加载flash插件

        settings.setAllowFileAccess(true);// 设置可以访问文件

        settings.setLoadWithOverviewMode(true);// 超出缩放窗口

        settings.setUseWideViewPort(true);

        // Every load goes to the network rather than the HTTP cache, so each visit shows current
        // server content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);

        settings.setAllowContentAccess(true);

        settings.setAllowFileAccessFromFileURLs(true);//允许通过file url加载的JavaScript读取其他的本地文件

        settings.setGeolocationEnabled(true);//启用地理定位
        // Location permission data is kept in the app-private "database" directory.
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());//设置定位的数据库路径

        webView.setWebViewClient(new CustomWebViewClient());

        //用于检测网页内容
        webView.setWebChromeClient(new WebChromeClient() {

            /* 获取地方的权限 */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, isSameOrigin(origin), false);

                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            /*设置loding的按钮的状态变化*/
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

                // At 100 the bar is hidden; any lower value shows it again, so a later navigation
                // brings the bar back.
                progressBar.setProgress(newProgress);

                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {

                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setProgress(newProgress);
                }
            }

            /* 该Web标题 */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                //更新Title
                updateTitle(title);
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult code 10000 delivers the picked
                // files; returning true tells the WebView that the app will call it.
                fileUploadCallbackMulti = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 10000);
                return true;
            }


        });

        //下载交给外部应用打开
        webView.setDownloadListener(new ExternalDownloadListener());

        // Two bridge styles exist together: addJavascriptInterface exposes the object as
        // window.wpt, while addJavascriptObject registers DSBridge objects under the "vCollege"
        // and "util" namespaces and one under a null namespace.
        webView.addJavascriptInterface(createJsBridge(), "wpt");

        webView.addJavascriptObject(new JsBridgeInterface(this),"vCollege");
        webView.addJavascriptObject(new WebViewBridge(this),"util");
        webView.addJavascriptObject(new JsExitBridge(this),null);

    }

    // Downloads are not saved by the app: the URL is handed to any app that can view it, and a
    // toast appears when none can.
    class ExternalDownloadListener implements DownloadListener {


        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {

            try {

                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                showToast(R.string.college_no_activity_found);
            }
        }
    }


    // Needs a logged-in user; the map is cleared first so each upload sends exactly these seven
    // fields.
    protected void fillUploadParams() {

        uploadParams.clear();

        uploadParams.put("userCode", user.getUserCode());
        uploadParams.put("userName", user.getUserName());
        uploadParams.put("uploadFrom", "android");
        uploadParams.put("userId", user.getId());
        uploadParams.put("platform", "Android");
        uploadParams.put("vCollegeFrom", user.getToken());
        uploadParams.put("isCourseware",0);
    }
    // Records a share when recording is on, then requires at least one of two specific packages to
    // be installed; with neither installed, only a toast is shown.
    private void shareQuestionnaire() {

        if (saveBehavior)
            RecordUtils.submitRecord(null, null, 1, null, paperId, 4);

        if (!DeviceInfo.getInstance().isAppInstalled(this, "com.tencent.mm")
                && !DeviceInfo.getInstance().isAppInstalled(this, "com.sie.mp")) {
            showToast(R.string.college_no_app_install);
        } else {
            String title = getString(R.string.college_wj_share_title, user.getUserName());
            // The share sheet gets the paper id, the "WJ_DETAIL" type, a title built with the
            // user's name and the page title.
            BottomSheetDialogUtils.createShareBottomSheet(this, new TableLinkSheetListener(this,paperId,"WJ_DETAIL",title,webTitle)).show();
        }
    }
    // Set by onShowFileChooser and cleared after the single delivery in onActivityResult code
    // 10000.
    protected  ValueCallback<Uri[]> fileUploadCallbackMulti;

    // Consumed by onActivityResult code 9999 and set back to null after one delivery.
    protected  ValueCallback<Uri> fileUploadCallback;
    // Request codes route results: 1000 is a scan, 1 is a file picked for selectFile's upload,
    // 9999 is a single-file WebView callback and 10000 is the multi-file WebView chooser.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case 1000:
                if(intent!=null){
                    String result = intent.getStringExtra("QR_SCAN_RESULT");
                    if (!TextUtils.isEmpty(result)){
                        setScanResultHtml(result);
                    }
                }
                break;
            case 1:
                if (intent!=null){
                    Uri uri = intent.getData();
                    if (uri!=null){
                        String filePath = AnalyticsUtils.getFilePath(this,uri);
                        uploadFile(filePath);

                    }

                }
                break;
            case 9999:
                if (fileUploadCallback == null) {
                    return;
                }

                // A cancelled pick or missing data passes null, which still completes the callback
                // so the WebView can open a later chooser.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                if(fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(result);
                    fileUploadCallback = null;
                }
                break;
            case 10000:
                if (fileUploadCallbackMulti == null) {
                    return;
                }
                // Clip data gives one URI per picked item, but a non-null data string then
                // replaces the array with that single URI. A null intent leaves the result null,
                // which the page takes as a cancelled pick.
                Uri[] results = null;
                if (intent != null){
                    String dataString = intent.getDataString();
                    ClipData  clipData = intent.getClipData();
                    if (clipData != null){
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0;i < clipData.getItemCount();i++){
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null){
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                // The callback is invoked and cleared in every path past the null check, so the
                // next onShowFileChooser starts fresh.
                fileUploadCallbackMulti.onReceiveValue(results);
                fileUploadCallbackMulti = null;
                break;
        }
    }
    // Posts to the UI thread so it can be called from any thread.
    protected void showUploadProgress(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog!=null){
                    progressDialog.show();
                }

            }
        });
    }

    protected void updateUploadProgress(int progress){
        if (progressDialog!=null){

            progressDialog.setProgress(progress);
        }
    }
    // Returns without doing anything when selectFile left no URL or the picked URI gave no path;
    // otherwise sends one file with freshly filled parameters.
    protected void uploadFile(String filePath) {

        if (TextUtils.isEmpty(uploadUrl)||TextUtils.isEmpty(filePath)) {
            return;
        }

        List<String> filePathList = new ArrayList<>();
        filePathList.add(filePath);
        fillUploadParams();
        UIProgressListener uiProgressListener = new UIProgressListener(){
            @Override
            public void onUIProgress(long bytesWrite, long contentLength, boolean done) {
                // Percent sent so far, computed in long before narrowing. Example: 512 of 2048
                // bytes gives 51200 / 2048 = 25.
                int progress = (int)(bytesWrite * 100 /contentLength);
                updateUploadProgress(progress);//UI界面实时显示上传进度
            }

            @Override
            public void onUIStart(long bytesWrite, long contentLength, boolean done) {
                super.onUIStart(bytesWrite, contentLength, done);
                showUploadProgress();
            }

            @Override
            public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
                super.onUIFinish(bytesWrite, contentLength, done);
                dismissProgressDialog();
            }
        };


        // Both outcomes close the progress dialog and show a toast; that UI work is posted through
        // runOnUiThread.
        HttpUtil.upload(uploadUrl,uploadParams,filePathList,uiProgressListener,new okhttp3.Callback() {
            @Override public void onFailure(okhttp3.Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        Toast.makeText(WebActivity.this,R.string.college_upload_fail,Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read into a string here, before posting, so the UI-thread runnable
                // works only on the already-read text.
                final String msg = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //在这里更新UI
                        try{
                            dismissProgressDialog();
                            if (code == 200){
                                JSONTokener jsonTokener = new JSONTokener(msg);
                                Object object = jsonTokener.nextValue();
                                // The page always receives an array: an array is passed as it is
                                // and an object is wrapped. Example: {"id":5} becomes [{"id":5}].
                                // Any other JSON value is not passed on, though the success toast
                                // still appears.
                                if (object instanceof JSONArray){
                                    setFormFileUploadHtml(msg);
                                }else if (object instanceof JSONObject){
                                    JSONObject jsonObject = new JSONObject(msg);
                                    JSONArray jsonArray = new JSONArray();
                                    jsonArray.put(jsonObject);
                                    setFormFileUploadHtml(jsonArray.toString());
                                }
                                Toast.makeText(WebActivity.this,R.string.college_upload_success,Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(WebActivity.this,R.string.college_upload_fail,Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    // The result is inserted unquoted, so the page reads it as a literal JSON array passed to
    // setFormFileUpload.
    @JavascriptInterface
    public void setFormFileUploadHtml(final String result){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: setFormFileUpload("+result+")");
            }


        });
    }

    /*
         * 自己设置的结果返回给H5
         * */
    @JavascriptInterface
    public void setScanResultHtml(final String result){
        // Called from onActivityResult code 1000 with non-empty scanner text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 扫码内容作为转义后的JS字符串传入
                webView.loadUrl("javascript: setScanResult("+JSONObject.quote(result)+")");
            }


        });

    }
    private boolean isSameOrigin(String url) {
        Uri base = Uri.parse(webUrl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getAuthority() != null && base.getAuthority().equalsIgnoreCase(target.getAuthority());
    }

    // shouldOverrideUrlLoading returns true in every case, so the WebView never navigates on its
    // own: http(s) links are loaded again through loadUrl and special schemes go to outside apps.
    class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            //此处理mailto tel 等URL.
            if (url.startsWith("mailto:") || url.startsWith("tel:")) {

                // Mail and phone links open in whichever app handles them; a toast appears when
                // none is installed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast(R.string.college_no_activity_found);
                }

                return true;
            }

            // 处理百度地图
            if (url.startsWith("baidumap:") || url.startsWith("bdapp:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.baidu.BaiduMap");
                // Each map scheme is pinned to one package, and resolveActivity checks that it is
                // installed before launch, so a missing app gives a toast rather than an
                // exception.
                ComponentName cName = intent.resolveActivity(getPackageManager());
                if (cName != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(WebActivity.this, R.string.college_baidu_not_install, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            // 高德地图
            if (url.startsWith("androidamap:")){
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage("com.autonavi.minimap");
                ComponentName cName = intent.resolveActivity(getPackageManager());
                if (cName != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(WebActivity.this, R.string.college_gaode_not_install, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            // google 地图
            if (url.startsWith("geo:")||url.startsWith("google.navigation:q")){
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                intent.setPackage("com.google.android.apps.maps");
                ComponentName cName = intent.resolveActivity(getPackageManager());
                if (cName != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(WebActivity.this, R.string.college_google_map_not_install, Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            if(url.startsWith("http://") || url.startsWith("https://")) {

                // Each web navigation resets the flag: it is true only if a token exists and the
                // target shares webUrl's origin. Leaving the site makes the bridge return
                // placeholders, and returning to it restores the real data.
                isEncrypted = !TextUtils.isEmpty(encryptedToken) && isSameOrigin(url);
                webView.loadUrl(url);

                return true;
            }

            // Any other scheme is consumed without loading anything.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            super.onReceivedError(webView, errorCode, description, failingUrl);

            // The error view replaces the page only when there is no network; errors while online
            // leave the WebView as it is.
            if (!NetworkUtils.isNetworkAvailable(WebActivity.this)) {
                tvTitle.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error stops that load.
            sslErrorHandler.cancel();
        }

    }

    // The close item, whose id is action_search, finishes the screen, and the share item opens the
    // questionnaire share sheet.
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                finish();
                break;
            case R.id.action_share:
                shareQuestionnaire();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        // The menu with the share item is used only when IS_CAN_SHARE was true.
        getMenuInflater().inflate(canShare ? R.menu.college_menu_share_close : R.menu.college_menu_close, menu);

        return true;

    }

    // The WebView is cleared and destroyed before the base class runs, and the field is set to
    // null so later null checks see it as gone.
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    // The back key is taken only when the page has history; otherwise the default handling runs.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //使webview支持回退到前一个URL
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

            // 当前页面不在第一级别
            if (webView != null && webView.canGoBack()) {
                //返回前一个页面
                webView.goBack();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // 当前页面不在第一级别
        if (webView != null && webView.canGoBack()) {
            //返回前一个页面
            webView.goBack();
        } else {
            finish();
        }
    }

    // Called from onReceivedTitle; questionnaire screens keep their fixed title instead of the
    // page's title.
    public void updateTitle(String title) {

        if(isFromWj){
            tvTitle.setText(R.string.college_web_questionnaire);

        }else{
            tvTitle.setText(title);

        }
    }

    // Forwards pause to the WebView so page activity is suspended while the screen is hidden.
    @Override
    protected void onPause() { //设置不可见时webview暂停，
        super.onPause();
        webView.onPause();
        Log.e("dev","onPause webView.pauseTimers() 3");
    }

    @Override
    protected void onResume() {
        // The WebView resumes before the base class's onResume.
        webView.onResume();
        super.onResume();
        Log.e("dev","onResume  webView.resumeTimers() 3");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("dev","onStart()");
    }
}
