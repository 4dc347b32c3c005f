/*
 * Bound service that downloads one file by URL and shows its progress in an ongoing notification.
 * A client binds, may register a DownloadObserver through the binder, then calls startDownload.
 * That call builds the notification, deletes any old file of the same name and hands the transfer
 * to DownloadManager. The observer given to DownloadManager forwards each event to the registered
 * callback and redraws the progress bar on each success event. Failure or completion cancels the
 * notification, and completion also stops the service.
 */
package com.vivo.it.college.ui.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.DownloadInfo;
import com.vivo.it.college.http.DownloadManager;
import com.vivo.it.college.http.DownloadObserver;
import com.vivo.it.college.utils.PathManager;

import java.io.File;

public class DownloadService extends Service {
    /**
     * One binder instance is returned by every onBind, so all bound clients share the same
     * callback field.
     */
    DownloadBinder binder = new DownloadBinder();
    /**
     * Read afresh inside each download event, so a callback set or replaced mid-download applies
     * to later events; null means no listener is told.
     */
    DownloadObserver callback;

    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Progress updates change this RemoteViews and re-post the same Notification, which already
     * holds it as its content view; each startDownload replaces it.
     */
    private RemoteViews notificationView;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public class DownloadBinder extends Binder {
        public void setCallback(DownloadObserver callback) {
            DownloadService.this.callback = callback;
        }

        public void startDownload(Activity activity, String url, String fileName) {
            notificationView = new RemoteViews("com.vivo.it.college", R.layout.college_layout_notification_progress);
            notificationView.setTextViewText(R.id.update_notification_title, fileName);
            notificationView.setTextViewText(R.id.update_notification_progresstext, "0%");
            // Max 100, start 0, not indeterminate, so later values are whole percentages.
            notificationView.setProgressBar(R.id.update_notification_progressbar, 100, 0, false);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
                // The channel shows the file name as its user-visible name and uses low
                // importance, so updates make no sound; its id must match the setChannelId call
                // below.
                NotificationChannel mChannel = new NotificationChannel("my_channel_01", fileName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(mChannel);
                notification = new Notification.Builder(DownloadService.this).setChannelId("my_channel_01").setContentTitle(fileName).setContentText("0%").setContent(notificationView).setSmallIcon(R.mipmap.college_ic_launcher).build();
            }else {
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(DownloadService.this);
                mBuilder.setContentTitle(fileName);
                mBuilder.setContentText("0%");
                mBuilder.setContent(notificationView);
                mBuilder.setSmallIcon(R.mipmap.college_ic_launcher);
                mBuilder.setOngoing(true);
                notification = mBuilder.build();
            }

            // Ongoing and no-clear stop the user from swiping the notification away, so only
            // cancel(0) removes it; every notify and cancel here uses id 0, so each update
            // replaces the same notification.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            notificationManager.notify(0, notification);

            // The directory string and the name are joined with no separator added, so getFileDir
            // must end with one; an existing file is deleted so no earlier copy stays at that
            // path.
            File file = new File(PathManager.getInstance().getFileDir() + fileName);
            if (file.exists()) {
                file.delete();
            }

            DownloadManager.getInstance().download(url, false, fileName, new DownloadObserver() {
                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    DownloadObserver callback = DownloadService.this.callback;
                    if (callback != null) {
                        callback.onError(throwable);
                    }

                    notificationManager.cancel(0);
                }

                @Override
                public void onSuccess(DownloadInfo downloadInfo) {
                    super.onSuccess(downloadInfo);

                    try {
                        DownloadObserver callback = DownloadService.this.callback;
                        if (callback != null) {
                            callback.onNext(downloadInfo);
                        }

                        // A total of zero or less skips the update and avoids dividing by it; for
                        // example 512 of 2048 gives 512*100/2048 = 25, shown as 25%.
                        if (downloadInfo.getTotal() > 0) {
                            int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getTotal());
                            notificationView.setProgressBar(R.id.update_notification_progressbar, 100, progress, false);
                            notificationView.setTextViewText(R.id.update_notification_progresstext, progress + "%");
                            notificationManager.notify(0, notification);
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onComplete() {

                    try {
                        DownloadObserver callback = DownloadService.this.callback;
                        if (callback != null) {
                            callback.onComplete();
                        }

                        notificationManager.cancel(0);
                        // Completion ends the service after its notification is removed.
                        stopSelf();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
