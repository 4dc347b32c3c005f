/*
 * Shows the web page named by the WEB_URL intent extra and reports study progress for the course
 * while it is open. onCreate reads the extras before inflating the layout. It then finds the
 * views, configures the WebView, loads the URL, starts a report every three minutes and sets up
 * the toolbar, whose text is later filled by the page title. Back presses and the toolbar arrow
 * walk the WebView history before the activity closes. FullscreenChromeClient swaps the WebView
 * for a video's custom view in landscape with the toolbar hidden, and onDestroy sends a final
 * report whose success posts a CourseUpdateEvent.
 */
package com.vivo.it.college.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.event.CourseUpdateEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 绑定了一个WebView
 */
public class CentralEuropeActivity extends AppCompatActivity {
    private Toolbar toolbar;
    protected WebView webView;
    protected String webUrl = "";
    protected FullscreenChromeClient webChromeClient;
    private FrameLayout frameLayout;
    protected TextView titleView;
    // 数据上报相关
    protected Long userTrainingNodeId;
    protected Integer completeStatus;
    protected long courseId;
    /**
     * Subscription of the running three-minute timer, assigned in its onStart. It is null until
     * the first timer subscribes, and it is kept so a restart and onDestroy can cancel it.
     */
    protected org.reactivestreams.Subscription reportTimer;

    public CentralEuropeActivity() {
        new HashMap<>();
    }

    /**
     * Handler for the toolbar arrow. It steps back one page in the WebView history and finishes
     * the activity only when there is nothing to go back to, the same rule as onBackPressed.
     */
    private void onNavigationClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Sends courseId, the current time in both timestamp arguments, completeStatus and
     * userTrainingNodeId as read from the intent. Periodic ticks pass false and onDestroy passes
     * true, so only the final report posts a CourseUpdateEvent, and only after the server call
     * succeeds.
     */
    protected void reportStudyProgress(boolean sendEvent) {
        ApiClients.getLogApi()
                .submitLearnEceibs(courseId,
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        completeStatus,
                        userTrainingNodeId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, false) {
                    @Override
                    public void onSuccess(String s) throws Exception {
                        if (sendEvent) {
                            EventBus.getDefault().post(new CourseUpdateEvent());
                        }
                    }
                });
    }

    /**
     * Clears the title until onReceivedTitle supplies the page title. titleView must already be
     * found, so this runs after findViews. The action bar's own title is hidden because titleView
     * shows it instead.
     */
    protected void setupToolbar() {
        titleView.setText("");
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener((View v) -> onNavigationClick(v));
        }
    }

    /**
     * The ids belong to college_activity_central_europe, so this must run after setContentView.
     * Before that findViewById returns null, and later steps dereference these fields.
     */
    public void findViews() {
        frameLayout = findViewById(R.id.mFrameLayout);
        webView = (WebView) findViewById(R.id.mWebView);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
    }

    public void setupWebView() {
        WebSettings ws = webView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled for the page, while file
        // URLs may not read other files or other origins.
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setAllowFileAccess(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // This second setCacheMode call replaces the one above, so LOAD_DEFAULT is the mode that
        // applies.
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);

        // The chrome client is kept in a protected field where subclasses can reach it, while the
        // page client stays local.
        webChromeClient = new FullscreenChromeClient();
        PageWebViewClient webViewClient = new PageWebViewClient();

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    /**
     * Cancels any earlier timer first, so repeated calls leave only one running. Flowable.interval
     * waits a full period before its first tick. With the page open ten minutes, ticks fire at 3,
     * 6 and 9 minutes, giving three reports on the main thread before the final one in onDestroy.
     */
    public void startPeriodicReport(){
        if (reportTimer != null) {
            reportTimer.cancel();
        }

        io.reactivex.Flowable.interval(3, TimeUnit.MINUTES,
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>(CentralEuropeActivity.this, false) {
                    @Override
                    public void onStart(org.reactivestreams.Subscription d) {
                        super.onStart(d);
                        // Storing the subscription here is what lets startPeriodicReport and
                        // onDestroy stop the timer.
                        reportTimer = d;
                        LogUtils.error("cxy","onStart");
                    }
                    @Override
                    public void onSuccess(Long aLong) throws Exception {
                        reportStudyProgress(false);
                    }
                });
    }

    /**
     * Starts the timer, then runs the onPostInit hook; onCreate calls this after loadUrl.
     */
    public void init() {
        startPeriodicReport();
        onPostInit();
    }

    /**
     * getExtras() must be non-null or this throws. A missing courseId reads as 0, while a missing
     * userTrainingNodeId or completeStatus stays null and is passed to the report request as it
     * is.
     */
    public void initData() {
        webUrl = getIntent().getExtras().getString("WEB_URL");
        courseId = getIntent().getExtras().getLong("courseId");
        userTrainingNodeId = (Long) getIntent().getExtras().getSerializable("userTrainingNodeId");
        completeStatus = (Integer) getIntent().getExtras().getSerializable("completeStatus");

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pairs with FullscreenChromeClient, which requests landscape for a video and portrait
        // when it ends. Portrait drops fullscreen, landscape adds it, and any other orientation
        // leaves the flags untouched.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to precede setContentView. initData also runs before inflation,
        // so webUrl is set before loadUrl below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.black));
        initData();
        setContentView(R.layout.college_activity_central_europe);
        findViews();
        setupWebView();
        webView.loadUrl(webUrl);
        init();
        setupToolbar();
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.college_menu_close, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed first. Then the final report is sent with sendEvent true, and
        // the timer is cancelled so no later tick reports. The subclass cleanup hook runs last.
        webView.destroy();
        super.onDestroy();
        reportStudyProgress(true);
        if (reportTimer != null) {
            reportTimer.cancel();
        }
        onReleaseResources();
    }

    /**
     * Empty hooks for subclasses: onPostInit runs after the timer starts, and onReleaseResources
     * runs at the end of onDestroy.
     */
    public void onPostInit() {
    }

    public void onReleaseResources() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the close item from college_menu_close, finishes the activity
        // whatever its id.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the WebView so page processing stops with the activity, and
        // onResume below restarts it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Holds at most one fullscreen custom view; customView is null whenever none is showing.
     */
    protected class FullscreenChromeClient extends WebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view exists, so a hide call with
            // nothing shown still restores the page.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            frameLayout.removeView(customView);
            // WebView is told the custom view is gone before the reference is cleared. After that
            // the screen returns to portrait, the toolbar reappears and TranslactionActivity is
            // launched.
            customViewCallback.onCustomViewHidden();
            customView = null;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toolbar.setVisibility(View.VISIBLE);
            ActivityLauncher.startActivity(CentralEuropeActivity.this,TranslactionActivity.class);
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            setTitleText(title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second show request while one view is displayed is refused at once through its own
            // callback, and the current view stays in place.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            frameLayout.addView(customView);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            toolbar.setVisibility(View.GONE);
        }

    }

    protected class PageWebViewClient extends WebViewClient {
        public PageWebViewClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself instead of handing the
            // URL elsewhere.
            return false;
        }
    }
}
