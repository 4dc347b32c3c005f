package com.vivo.it.college.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

/**
 * Installs the X5 web core again: drops the current one and starts its download, then closes.
 */
public class X5InstallWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QbSdk.reset(this);
        TbsDownloader.startDownload(this);
        finish();
    }
}
