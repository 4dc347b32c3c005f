package com.vivo.it.college.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.vivo.it.college.R;

/**
 * Shows an HTML text handed in under "FLAG_KEY" (e.g. the privacy agreement), titled with the
 * String under "FLAG_TITLE".
 */
public class WebDataActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setTitleText(getIntent().getStringExtra("FLAG_TITLE"));
    }

    @Override
    void initViews() {
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("FLAG_KEY"), "text/html", "UTF-8", null);
    }

    @Override
    void initData() {
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_web;
    }
}
