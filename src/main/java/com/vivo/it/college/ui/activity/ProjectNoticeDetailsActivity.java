/*
 * Shows one project notice in a WebView. initData keeps the notice uuid from the "FLAG_NODE_ID"
 * extra, and initViews loads the notice page on the configured host with that uuid and the screen
 * width.
 */
package com.vivo.it.college.ui.activity;

import android.webkit.WebView;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.HostConfig;

/**
 * 通知公告详情
 */

public class ProjectNoticeDetailsActivity extends BaseActivity {

    String noticeUuid;

    @Override
    void initViews() {
        WebView webView = findViewById(R.id.webView);
        setTitleFromRes(R.string.college_project_notice_details);

        // The notice page lives on the configured host, as in ProjectNoticeListActivity.
        String url = HostConfig.getHostRootUrl() + "pc/#/notice?uuid=" + noticeUuid + "&screenWidth="
            + com.wuxiaolong.androidutils.library.DisplayMetricsUtil.getScreenWidth(this);
        // The width is sent as DisplayMetricsUtil returns it, without the density division that
        // the list screen applies.
        webView.loadUrl(url);
    }

    @Override
    void initData() {
        noticeUuid = intentExtras.getString("FLAG_NODE_ID");
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_project_notice;
    }

}
