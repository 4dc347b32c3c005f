// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): the SDK's long-running service.
// There is no push server here: each start hands the registered GTIntentService either the
// payload that the starting intent carries (a pass-through message, as a test hands it in) or,
// without one, this install's client id, kept in the SDK's own preferences with the name of the
// GTIntentService that PushManager registered.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public class PushService extends Service {
    /** Extra of a pass-through message: its payload bytes. */
    public static final String EXTRA_PAYLOAD = "payload";
    static final String EXTRA_CLIENT_ID = "clientId";
    static final String EXTRA_INTENT_SERVICE = "intentService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("gtsdk", MODE_PRIVATE);
        if (intent != null && intent.hasExtra(EXTRA_INTENT_SERVICE)) {
            prefs.edit().putString(EXTRA_INTENT_SERVICE, intent.getStringExtra(EXTRA_INTENT_SERVICE)).apply();
        }
        String intentService = prefs.getString(EXTRA_INTENT_SERVICE, null);
        if (intentService != null) {
            Intent forward = new Intent().setClassName(this, intentService);
            if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
                forward.putExtra(EXTRA_PAYLOAD, intent.getByteArrayExtra(EXTRA_PAYLOAD));
            } else {
                forward.putExtra(EXTRA_CLIENT_ID, clientId());
            }
            startService(forward);
        }
        return START_STICKY;
    }

    private String clientId() {
        SharedPreferences prefs = getSharedPreferences("gtsdk", MODE_PRIVATE);
        String clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        return clientId;
    }
}
