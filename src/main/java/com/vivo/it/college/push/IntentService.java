/*
 * Handles callbacks from the push SDK. Transparent message payloads are parsed as JSON holding an
 * "action" and a nested "data" string, and each known action becomes an EventBus event that open
 * screens react to. A notice action also shows a system notification whose tap goes to
 * NotificationBroadcastReceiver. When the SDK reports a client id and a user is stored in shared
 * preferences, the id is sent to the server. The other SDK callbacks do nothing.
 */
package com.vivo.it.college.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.event.LearningCountEvent;
import com.vivo.it.college.bean.event.CheckEvent;
import com.vivo.it.college.bean.event.DeleteUserEvent;
import com.vivo.it.college.bean.event.MsgEvent;
import com.vivo.it.college.bean.event.NotificationPermissionEvent;
import com.vivo.it.college.http.PushApi;
import com.vivo.it.college.http.RxSchedulers;
import com.vivo.it.college.http.HttpObserver;
import com.vivo.it.college.ui.activity.MainActivity;
import com.vivo.it.college.ui.activity.MessageCenterActivity;
import com.vivo.it.college.ui.broadcast.NotificationBroadcastReceiver;
import com.vivo.it.college.utils.SharedPrefUtils;
import com.vivo.it.college.utils.DateFormatUtils2;
import com.vivo.it.college.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        LogUtils.debug("TAG", "onReceiveMessageData");
        // The payload bytes are decoded with the platform default charset, both here and again for
        // parsing.
        LogUtils.debug("TAG", "payload=" + new String(gtTransmitMessage.getPayload()));
        try {
            // A payload that is not a JSON object throws JSONException, which is caught below, so
            // the message is dropped after its stack trace is printed.
            JSONObject jsonObject = new JSONObject(new String(gtTransmitMessage.getPayload()));
            // A missing "action" becomes "error", which returns at once; any action not matched
            // below is ignored without effect.
            String action = jsonObject.optString("action", "error");
            // "data" is read as a string and parsed again as its own JSON object, so the server
            // sends it as nested JSON text.
            String data = jsonObject.optString("data", "");
            // A missing or empty "data" gives an empty object, so title and content fall back to
            // "" and logout and delete actions still go through.
            JSONObject dataObject = data.isEmpty() ? new JSONObject() : new JSONObject(data);
            String title = dataObject.optString("title", "");
            String content = dataObject.optString("content", "");
            if (action.equals("error")) {
                return;
            } else if (action.equals("ACTION_NOTICE")) {
                // Timestamps inside the content are rewritten by DateFormatUtils2 before display,
                // using the application context rather than the service.
                showNotification(title, DateFormatUtils2.replaceTimestamps(LearningApp.getContext(), content));
                // Posted after the notification so message lists can refresh their contents.
                EventBus.getDefault().post(new MsgEvent("msg_update"));
            } else if (action.equals("ACTION_LOGOUT")) {
                // The open screen checks the token and, when the server ended the session, shows
                // the forced-logout dialog.
                EventBus.getDefault().post(new CheckEvent());
            } else if (action.equals("ACTION_USER_DELETE")) {
                EventBus.getDefault().post(new DeleteUserEvent());
            } else if ("ACTION_REFRESH_LEARNING_COUNT".equals(action)) {
                EventBus.getDefault().post(new LearningCountEvent());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one notice on the package-named channel; a tap fires a broadcast rather than opening
     * an activity directly.
     */
    private void showNotification(String title, String content) {
        // 检查是否关闭通知
        boolean isTips = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // Disabled notifications only trigger NotificationPermissionEvent; the notification is
        // still built and posted below.
        if (!isTips) {
            postNotificationOffEvent();
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name, matching the builder's channel below; on Android
            // O and later, creating a channel with an existing id does not add a second one.
            NotificationChannel channel = new NotificationChannel(getPackageName(), "GTIntentService", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        //创建跳转意图

        Intent intentMessage = new Intent(this, MessageCenterActivity.class);

        Intent intentMain = new Intent(this, MainActivity.class);
        Intent[] intents = {intentMain, intentMessage};
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMain.setAction(Intent.ACTION_MAIN);
        intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMessage", true);
        intent.putExtras(bundle);
        // Fixed request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its extras, so every notice's tap carries isMessage=true.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName())
                .setSmallIcon(R.mipmap.college_ic_launcher) // 设置小图标
                .setContentTitle(title) // 设置通知栏标题
                .setContentText(content)
                .setContentIntent(pendingIntent) //设置通知栏点击意图
                .setAutoCancel(true); //设置可以清除
        //发送通知
        Notification notification = builder.build();
        // Fixed id 1 replaces any earlier notice, so only the latest one is shown.
        manager.notify(1, notification);
    }

    /**
     * Posted once for every notice that arrives while notifications are disabled.
     */
    public void postNotificationOffEvent() {
        EventBus.getDefault().post(new NotificationPermissionEvent());
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.debug(getClass().getSimpleName(), "cid=" + clientId);
        // Selects the preferences file first; getObject reads from whichever file was set last.
        SharedPrefUtils.setPrefFile(getApplicationContext(), "ShareprefrenceDefaultFile");
        User user = (User) SharedPrefUtils.getObject("SP_USER", User.class);
        // With no stored user the new client id is not sent anywhere.
        if (user != null) {
            //更新推送id
            PushApi.getInstance().updateClientId(clientId)
                    .compose(RxSchedulers.ioMain())
                    .subscribe(new HttpObserver<String>(this, false) {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.debug(getClass().getSimpleName(), "更新个推推送id成功");
                        }

                        // Failures are dropped and the update is not retried here.
                        @Override
                        public void onError(Throwable t) {
                        }
                    });
        }
    }

    /**
     * Notification-type messages, command results, online state and service pid are received but
     * ignored.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
