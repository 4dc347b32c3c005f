// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): starts the SDK's service and
// names the app's GTIntentService that receives its callbacks.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the app's subclass of PushService (declared in its manifest).
     */
    public void initialize(Context context, Class<? extends PushService> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        this.intentService = intentService;
    }
}
