package com.vivo.it.college.ui.activity;

import android.webkit.WebView;

import com.vivo.it.college.R;

/**
 * 通知公告详情
 */

public class ProjectNoticeDetailsActivity extends BaseActivity {

    String noticeUuid;

    @Override
    void initViews() {
        WebView webView = findViewById(R.id.webView);
        setTitleFromRes(R.string.college_project_notice_details);

        String url = "https://learning-test.example/pc/#/notice?uuid=" + noticeUuid + "&screenWidth="
            + com.wuxiaolong.androidutils.library.c_2.d(this);
    }

    @Override
    void initData() {
        // The notice uuid comes in under the FLAG_NODE_ID extra. Bundle.getString returns null
        // when that extra is absent.
        noticeUuid = intentExtras.getString("FLAG_NODE_ID");
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_project_notice;
    }

}
