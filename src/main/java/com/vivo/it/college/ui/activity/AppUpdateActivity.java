package com.vivo.it.college.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Version;
import com.vivo.it.college.ui.service.DownloadService;
import com.vivo.it.college.ui.widget.dialog.UpgradeDialog;

/**
 * Offers the newer version passed under "Version"; the button downloads its apk through
 * DownloadService. Closing the dialog closes the screen.
 */
public class AppUpdateActivity extends BaseActivity {
    Version version;
    DownloadService.DownloadBinder downloadBinder;
    boolean serviceBound;
    ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    @Override
    int getLayoutId() {
        return R.layout.college_activity_app_update;
    }

    @Override
    void initData() {
        version = (Version) intentExtras.getSerializable(Version.class.getSimpleName());
    }

    @Override
    void initViews() {
        setTitleFromRes(R.string.college_check_update);
        serviceBound = bindService(new Intent(this, DownloadService.class), downloadConnection, BIND_AUTO_CREATE);
        UpgradeDialog dialog = new UpgradeDialog(this);
        dialog.bindVersion(version, view -> {
            if (downloadBinder != null) {
                downloadBinder.startDownload(AppUpdateActivity.this, version.getDownloadUrl(), "vCollege_" + version.getName() + ".apk");
            }
        });
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            unbindService(downloadConnection);
        }
    }
}
