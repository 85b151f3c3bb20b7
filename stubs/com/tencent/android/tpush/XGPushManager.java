// Stands in for Tencent XG push's XGPushManager (com.tencent.android.tpush): no push server; registering gives
// this device a token (SHA-1 of package and ANDROID_ID) and, like unregistering, reports the result to the
// callback and to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token;
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest((context.getPackageName()
                    + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            token = sb.toString();
        } catch (Exception e) {
            callback.onFail(null, -1, e.toString());
            return;
        }
        if (XGPushConfig.debug) {
            Log.d("XGPush", "registered, token " + token);
        }
        callback.onSuccess(token, 0);
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.REGISTER).putExtra(XGPushBaseReceiver.TOKEN, token));
    }

    public static void unregisterPush(Context context) {
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.UNREGISTER));
    }

    private static Intent feedback(Context context, int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.TYPE, type);
    }
}
