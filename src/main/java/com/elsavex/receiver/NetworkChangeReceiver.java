/*
 * On each broadcast, when a network connection is present, re-registers push if the user has push
 * enabled and posts pause-all if that connection is not Wi-Fi; with no connection it does nothing.
 */
package com.elsavex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavex.manager.MessagePoster;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.PrefsManager;

/**
 * 网络状态检查广播接收器
 */

public class NetworkChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceUtils.isNetworkConnected(context)) {
            if (PrefsManager.getInstance().isReceivePush()) {
                PrefsManager.getInstance().registerPush(context.getApplicationContext());
            }
            // Pause-all is posted only when the connected network is not Wi-Fi.
            if (!DeviceUtils.isWifiConnected(context)) {
                MessagePoster.postPauseAll(true);
            }
        }
    }
}
