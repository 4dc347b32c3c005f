/*
 * Shows a course link in a WebView and reports the visit to the learning service. initData reads
 * the course id, learned state, training node id and completion status from the intent, and
 * obtains the API client. initViews, after the parent's setup, sends one learning record when a
 * course id is present and, on success, posts events so listeners can refresh. initWebView
 * replaces the parent's web configuration with one set up for media, zoom, storage and file
 * upload. onDestroy posts a learned event on every exit.
 */
package com.vivo.it.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.event.CourseUpdateEvent;
import com.vivo.it.college.bean.event.OnTbsLearnedEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.CourseLearnApi;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;

import java.util.Date;

public class LinkWebActivity extends WebActivity {
    /**
     * Learned state passed in by the caller and later updated from the server response. While it
     * is false, each successful record posts a course update.
     */
    protected boolean isLearned = false;
    protected long courseId = 0;
    private long lastReportTime;
    private CourseLearnApi studyService;
    private Long trainingNodeId;
    /**
     * Set when the server reports the course as learned. It is consumed and reset only when a
     * response arrives while the activity is finishing.
     */
    private boolean learnedFlag;
    private Integer completeStatus;

    public LinkWebActivity() {
        new Handler();
    }

    /**
     * Ignores page titles: onReceivedTitle calls this and nothing changes on screen.
     */
    @Override
    public void updateTitle(String webTitle) {

    }

    @Override
    void initViews() {
        super.initViews();
        // Without a course id nothing is reported.
        if (courseId == 0) {
            return;
        }
        long startTime = new Date().getTime();
        // The record spans a fixed 3000 ms window starting now; a start of 1,000,000 gives an end
        // of 1,003,000.
        long endTime = startTime + 3000;
        // trainingNodeId and completeStatus are null when their extras were absent, and are passed
        // through as they are. The call is subscribed on the single-thread scheduler.
        studyService.recordLearn(courseId, startTime, endTime, completeStatus, trainingNodeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .compose(ResponseTransformers.responseTransformerOn(io.reactivex.schedulers.Schedulers.single()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.single()).subscribe(new LoadingSubscriber<CourseStudyProfile>(this, false) {

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
            }

            @Override
            public void onSuccess(CourseStudyProfile courseStudyProfile) throws Exception {
                if (courseStudyProfile.isLearned()) {
                    // learnedFlag latches true; later responses here never clear it.
                    learnedFlag = true;
                }
                // If the user has already left, events are posted at once and isLearned is not
                // updated. For example, with isLearned false and a learned response, both
                // CourseUpdateEvent and OnTbsLearnedEvent are posted.
                if (isFinishing()) {
                    if (!isLearned) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CourseUpdateEvent(courseId));
                    }
                    if (learnedFlag) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new OnTbsLearnedEvent());
                        learnedFlag = false;
                    }
                    return;
                }
                // A course not yet learned gets a CourseUpdateEvent on each successful record.
                // isLearned then follows the server, so once the server reports the course
                // learned, later records post nothing.
                if (!isLearned) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CourseUpdateEvent(courseId));
                }
                isLearned = courseStudyProfile.isLearned();
                lastReportTime = startTime;
            }
        });

    }


    @Override
    void initData() {
        // Hardware acceleration is requested on the window before the parent's initData runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("filePath")) {
            intent.getStringExtra("filePath");
        }
        if (intent.hasExtra("isLearned")) {
            isLearned = intent.getBooleanExtra("isLearned", false);
        }
        if (intent.hasExtra("attachId")) {
            intent.getLongExtra("attachId", 0);
        }
        if (intent.hasExtra("courseId")) {
            courseId = intent.getLongExtra("courseId", 0);
        }
        if (intent.hasExtra("courseDuration")) {
            intent.getIntExtra("courseDuration", 0);
        }
        if (intent.hasExtra("courseLearned")) {
            intent.getIntExtra("courseLearned", 0);
        }

        if (intent.hasExtra("attachName")) {
            intent.getStringExtra("attachName");
        }

        studyService = ApiClients.getPlayerApi();
        // Absent extras give null after these casts; a value of another serializable type would
        // throw ClassCastException.
        trainingNodeId = (Long) intentExtras.getSerializable("userTrainingNodeId");
        completeStatus = (Integer) intentExtras.getSerializable("completeStatus");
    }


    /**
     * Overrides the parent's web setup. It enables JavaScript, GBK default encoding, no caching,
     * autoplay without a user gesture on API 17+, wide viewport with overview zoom, pinch zoom
     * without on-screen buttons, DOM storage, plugins, file access and script-opened windows.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置编码
        settings.setDefaultTextEncodingName("GBK");
        //设置应该支持缓存
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheMaxSize(9106L);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportMultipleWindows(false);
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        // Pages see the default user agent plus a fixed suffix.
        settings.setUserAgentString(settings.getUserAgentString() + ";vChat");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21+, http content on https pages is loaded in compatibility mode.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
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
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // Routes to updateTitle, which this class leaves empty.
                updateTitle(webTitle);
            }

            /**
             * webView 选择文件
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The page's callback is kept in the inherited field so the pick result for
                // request code 10000 can be handed back. Returning true tells the WebView that the
                // chooser is being handled.
                fileUploadCallbackMulti = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                LinkWebActivity.this.startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        10000);
                return true;

            }
        });
        // Downloads are passed to ExternalDownloadListener instead of being handled by the
        // WebView.
        webView.setDownloadListener(new ExternalDownloadListener());


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every exit, whether or not any record succeeded.
        org.greenrobot.eventbus.EventBus.getDefault().post(new OnTbsLearnedEvent());
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_link_web;
    }
}
