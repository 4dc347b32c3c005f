/*
 * Shows a web page in a WebView under the privacy-statement title, using the URL from the WEB_URL
 * intent extra. initData stores the extra in url, and initViews configures the WebView and loads
 * url. The WebView runs JavaScript, reads text as GBK by default, bypasses the cache and blocks
 * universal and file-URL access from file pages. It cancels any load that hits an SSL error.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.vivo.it.college.R;

public class PrivacyStatementWebActivity extends BaseActivity {


    /**
     * Filled by PrivacyStatementWebActivity_ViewBinding and cleared again when the binding is
     * unbound.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;


    /**
     * Stays empty when the intent has no WEB_URL extra; initViews loads whatever value url holds
     * at that moment.
     */
    protected String url="";


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setTitleFromRes(R.string.college_privacy_statement);
    }

    @Override
    void initViews() {
        progressBar.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses a page whose certificate fails validation, so nothing from
                // that page loads.
                handler.cancel() ;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network, even though the app cache is enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webView.loadUrl(url);
    }

    @Override
    void initData() {
        disableSwipeBack();
        Intent intent=getIntent();
        if (intent.hasExtra("WEB_URL")) {
            url = intent.getStringExtra("WEB_URL");
        }

        if (intent.hasExtra("WEB_TITLE")) {
            intent.getStringExtra("WEB_TITLE");
        }

        if (intent.hasExtra("PAPER_ID")) {
            intent.getLongExtra("PAPER_ID", 0L);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_web;
    }
}
