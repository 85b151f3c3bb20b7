// Stands in for Tencent XG push's XGPushBaseReceiver (com.tencent.android.tpush): turns the push broadcasts
// (ACTION_PUSH_MESSAGE with title/content/custom_content, shown as a notification as XG does when NOTIFICATION is
// set, its tap reported as NOTIFACTION_CLICKED; ACTION_FEEDBACK with type, errorCode and the type's extras) into
// the receiver's callbacks.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String TYPE = "type", ERROR_CODE = "errorCode", TOKEN = "token", TAG_NAME = "tagName",
            TITLE = "title", CONTENT = "content", CUSTOM_CONTENT = "custom_content", ACTION_TYPE = "actionType",
            NOTIFICATION = "notification";
    public static final int REGISTER = 1, UNREGISTER = 2, SET_TAG = 3, DELETE_TAG = 4, NOTIFACTION_CLICKED = 5,
            NOTIFACTION_SHOWED = 6;
    private static int lastId;

    @Override
    public void onReceive(Context context, Intent intent) {
        String custom = intent.getStringExtra(CUSTOM_CONTENT);
        // Here the receiver posts the notification itself; in XG the SDK shows it and then calls
        // onNotifactionShowedResult.
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction()) && intent.getBooleanExtra(NOTIFICATION, false)) {
            int id = ++lastId;
            // A tap only broadcasts back to this receiver and opens no activity, whereas XG opens
            // the app by default.
            Intent click = new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
                    .putExtra(TYPE, NOTIFACTION_CLICKED).putExtra(CUSTOM_CONTENT, custom);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("xg", "XG", NotificationManager.IMPORTANCE_DEFAULT));
            nm.notify(id, new Notification.Builder(context, "xg").setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(intent.getStringExtra(TITLE)).setContentText(intent.getStringExtra(CONTENT)).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_IMMUTABLE)).build());
            // The showed result is empty here; XG's carries the message's title, content and
            // custom content.
            onNotifactionShowedResult(context, new XGPushShowedResult());
            return;
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(TITLE), intent.getStringExtra(CONTENT), custom));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int error = intent.getIntExtra(ERROR_CODE, 0);
        switch (intent.getIntExtra(TYPE, 0)) {
            case REGISTER:
                onRegisterResult(context, error, new XGPushRegisterResult(intent.getStringExtra(TOKEN)));
                break;
            case UNREGISTER:
                onUnregisterResult(context, error);
                break;
            case SET_TAG:
                onSetTagResult(context, error, intent.getStringExtra(TAG_NAME));
                break;
            case DELETE_TAG:
                onDeleteTagResult(context, error, intent.getStringExtra(TAG_NAME));
                break;
            case NOTIFACTION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra(ACTION_TYPE, 0), custom));
                break;
            case NOTIFACTION_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult());
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
