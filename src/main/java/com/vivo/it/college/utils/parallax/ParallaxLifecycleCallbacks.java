package com.vivo.it.college.utils.parallax;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Gives every started activity marked with {@link ParallaxBack} its swipe-back gesture, once its
 * content view is in place, and forgets the activity when it is destroyed.
 */
public class ParallaxLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final ParallaxLifecycleCallbacks instance = new ParallaxLifecycleCallbacks();

    private ParallaxLifecycleCallbacks() {
    }

    public static ParallaxLifecycleCallbacks getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass().isAnnotationPresent(ParallaxBack.class)) {
            SwipeBackHelper.get(activity).attach();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SwipeBackHelper.remove(activity);
    }
}
