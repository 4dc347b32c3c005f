// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): starts the SDK's service and
// names the app's GTIntentService that receives its callbacks.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends PushService> pushService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the app's subclass of PushService (declared in its manifest).
     */
    public void initialize(Context context, Class<? extends PushService> pushService) {
        this.pushService = pushService;
        context.startService(new Intent(context, pushService));
    }

    /**
     * Names the app's GTIntentService to the SDK's service (started by initialize first), which
     * may run in a process of its own, through the intent that starts it.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        context.startService(new Intent(context, pushService)
                .putExtra(PushService.EXTRA_INTENT_SERVICE, intentService.getName()));
    }
}
