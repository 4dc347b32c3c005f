/*
 * An RxJava Function in the download chain that refreshes a DownloadInfo's progress from the file
 * on disk through its DownloadManager and returns the same object.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.DownloadInfo;

public final class ProgressUpdater implements io.reactivex.functions.Function {
    public final DownloadManager manager;

    public ProgressUpdater(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public final Object apply(Object obj) {
        DownloadInfo downloadInfo = (DownloadInfo) obj;
        DownloadManager.refreshProgress(this.manager, downloadInfo);
        return downloadInfo;
    }
}
