package com.vivo.it.college.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.it.college.ui.activity.MainActivity;
import com.vivo.it.college.ui.activity.MessageCenterActivity;

/**
 * Receives the tap on a push notice. A notice with isMessage=true opens the message centre over
 * the main screen.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("isMessage", false)) {
            Intent intentMain = new Intent(context, MainActivity.class);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intentMessage = new Intent(context, MessageCenterActivity.class);
            context.startActivities(new Intent[]{intentMain, intentMessage});
        }
    }
}
