package com.vivo.it.college.http;

import com.vivo.it.college.bean.DownloadInfo;

public final class ProgressUpdater implements io.reactivex.functions.Function {
    public final DownloadManager manager;

    public ProgressUpdater(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public final Object apply(Object obj) {
        DownloadManager downloadManager = this.manager;
        DownloadInfo downloadInfo = (DownloadInfo) obj;
        DownloadManager.refreshProgress(downloadManager, downloadInfo);
        return downloadInfo;
    }
}
