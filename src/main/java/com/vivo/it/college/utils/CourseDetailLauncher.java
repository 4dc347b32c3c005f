/*
 * Opens a course's detail screen after the server accepts access to that course. openCourseDetail
 * reads courseId from the bundle and calls validateCourseAccess through the shared response
 * transformer. Only on success does it hand the same bundle and type code to startCourseDetail,
 * which picks a destination by type code. The validation result string itself is not used.
 */
package com.vivo.it.college.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.it.college.bean.event.UploadProgressEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.DocumentCourseDetailActivity;
import com.vivo.it.college.ui.activity.NewOnlineCourseDetailActivity;
import com.vivo.it.college.ui.activity.NewSeriesCourseDetailActivity;
import com.vivo.it.college.ui.activity.OfflineCourseDetailActivity;
import com.vivo.it.college.ui.activity.PublicCourseDetailActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.service.UploadMediaProgressService;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailLauncher implements ExtraKeys {
    public static void openCourseDetail(final Activity activity, final Bundle bundle, final int courseType) {
        final long courseId = bundle.getLong("courseId");
        ApiClients.getLogApi().validateCourseAccess(courseId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<String>() {
                    // Errors go only to the base subscriber's handling, and no screen is opened.
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        startCourseDetail(activity, bundle, courseType);
                    }
                });

    }

    private static void startCourseDetail(final Activity activity, final Bundle bundle, final int courseType) {
        // Type codes map to screens, and codes 13 and 14 share one online-course screen. Codes not
        // listed here start no screen but still reach the service start below.
        switch (courseType) {
            case 1:
                ActivityLauncher.startActivityInPackage(activity, PublicCourseDetailActivity.class, bundle);
                break;
            case 2:
                ActivityLauncher.startActivityInPackage(activity, OfflineCourseDetailActivity.class, bundle);
                break;
            case 13:
                ActivityLauncher.startActivityInPackage(activity, NewOnlineCourseDetailActivity.class, bundle);
                break;
            case 14:
                ActivityLauncher.startActivityInPackage(activity, NewOnlineCourseDetailActivity.class, bundle);
                break;
            case 11:
                ActivityLauncher.startActivityInPackage(activity, DocumentCourseDetailActivity.class, bundle);
                break;
            case 15:
                ActivityLauncher.startActivityInPackage(activity, NewSeriesCourseDetailActivity.class, bundle);
                break;
            case 24:
                // Type 24 forwards the bundle's WEB_URL to the web screen unchanged.
                String attachUrl = bundle != null ? bundle.getString("WEB_URL") : "";
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("WEB_URL", attachUrl);
                activity.startActivity(intent);
                break;
            case 23:

                long courseId = bundle.getLong("courseId");
                // Type 23 builds a web route from the host; for example, courseId 42 gives host +
                // "#/main/topic?id=42".
                String url = HostConfig.getHost()+"#/main/topic?id="+courseId;
                Intent intent1=new Intent(activity, WebActivity.class);
                intent1.putExtra("WEB_URL", url);
                activity.startActivity(intent1);
                break;
        }
        // Runs after every branch, including unmatched types: it starts the upload progress
        // service and posts an UploadProgressEvent on the default EventBus.
        ActivityLauncher.startService(activity, UploadMediaProgressService.class);
        EventBus.getDefault().post(new UploadProgressEvent());
    }
}
