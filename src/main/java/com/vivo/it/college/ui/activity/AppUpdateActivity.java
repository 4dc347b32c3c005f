package com.vivo.it.college.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.DownloadInfo;
import com.vivo.it.college.bean.Version;
import com.vivo.it.college.http.DownloadObserver;
import com.vivo.it.college.ui.service.DownloadService;
import com.vivo.it.college.ui.widget.dialog.UpgradeDialog;

/**
 * Offers the newer version passed under "Version"; the button downloads its apk through
 * DownloadService, showing its progress on the button, and opens the install screen when done.
 * Closing the dialog closes the screen.
 */
public class AppUpdateActivity extends BaseActivity {
    Version version;
    UpgradeDialog dialog;
    String apkFileName;
    DownloadService.DownloadBinder downloadBinder;
    boolean serviceBound;
    ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.setCallback(new DownloadObserver() {
                @Override
                public void onComplete() {
                    downloadBinder.setCallback(null);
                    installDownloadedApk(apkFileName);
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    dialog.getLoginButton().setEnabled(true);
                    showToast(R.string.college_update_faild);
                }

                @Override
                public void onSuccess(DownloadInfo downloadInfo) {
                    if (downloadInfo.getTotal() > 0) {
                        dialog.getLoginButton().setEnabled(false);
                        int percent = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getTotal());
                        dialog.getLoginButton().setText(getString(R.string.college_version_downloading_percent, percent, "%"));
                    }
                }
            });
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
        dialog = new UpgradeDialog(this);
        dialog.bindVersion(version, view -> {
            if (downloadBinder != null) {
                apkFileName = "vCollege_" + version.getName() + ".apk";
                downloadBinder.startDownload(AppUpdateActivity.this, version.getDownloadUrl(), apkFileName);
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
