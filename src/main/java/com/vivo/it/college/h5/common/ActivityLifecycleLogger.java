/*
 * Receives activity lifecycle callbacks from the Application and logs each one by class name. It
 * mirrors creation and destruction into the shared ActivityStack, so that stack holds the
 * activities that were created and not yet destroyed. It also counts started minus stopped
 * activities, and a count of zero marks the app moving to the background.
 */
package com.vivo.it.college.h5.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.vivo.it.college.h5.activity.ActivityStack;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    /**
     * 日志输出标识
     */
    String tag = "LifecycleCallbacks";

    /**
     * Goes up in onActivityStarted and down in onActivityStopped. For example, two starts and one
     * stop leave 1, and the count returns to 0 only after every started activity has stopped.
     */
    private int startedCount = 0;

    public ActivityLifecycleLogger() {
    }

    ActivityStack activityStack = ActivityStack.getInstance();

    @Override
    /**
     * 生命周期方法回调，下面会列举常见的回调函数
     *
     * @param activity       当前activity
     * @param savedInstanceState  activity 的状态
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Pushing here and removing in onActivityDestroyed keep the stack in step with live
        // activities, which finishAll relies on.
        activityStack.push(activity);
         Log.e(tag, "onActivityCreated():" + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
        Log.e(tag, "onActivityDestroyed():" + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
         Log.e(tag, "onActivityPaused():" + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
         Log.e(tag, "onActivityResumed():" + activity.getClass().getName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.e(tag, "onActivitySaveInstanceState():" + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.e(tag, "onActivityStarted():" + activity.getClass().getName());
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e(tag, "onActivityStopped():" + activity.getClass().getName());
        startedCount--;
        if (startedCount == 0) {
            //切换至后台
            System.currentTimeMillis();
        }
    }
}
