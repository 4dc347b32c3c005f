/*
 * Starts this app's screens and services from the given context, each with an explicit intent for
 * a class. The methods differ only in adding extras or flags, asking for a result, finishing the
 * caller, starting a service, or fixing the target to the mock paper screen.
 */
package com.vivo.it.college.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.it.college.ui.activity.MockMainActivity;

/**
 * Starts the app's screens and services. The bundle, when given, becomes the intent's extras.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * A null bundle starts the screen with no extras.
     */
    public static void startActivityInPackage(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The flags are added to the intent's own, so several can be passed OR-ed together.
     */
    public static void startActivityWithFlags(Context context, Class<?> cls, int flags) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Finishes the starting screen when it is an activity.
     */
    public static void startActivityAndFinish(Context context, Class<?> cls, Bundle bundle) {
        // The new screen is started before the caller finishes; a context that is not an activity
        // is left as it is.
        startActivityInPackage(context, cls, bundle);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The result comes back to this activity's onActivityResult with requestCode.
     */
    public static void startActivityForResult2(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startService(Context context, Class<?> cls) {
        context.startService(new Intent(context, cls));
    }

    /**
     * Opens a paper's summary screen, from which the exam starts.
     */
    public static void openMockPaper(Context context, Bundle bundle) {
        startActivityInPackage(context, MockMainActivity.class, bundle);
    }
}
