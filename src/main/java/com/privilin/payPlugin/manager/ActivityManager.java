/*
 * Fetches activity information by running PayManager.call("get_activity") on a new thread. The
 * whole reply goes to the listener as JSON text on the main thread, and a reply code other than
 * 1000 or any exception is reported as null.
 */
package com.privilin.payPlugin.manager;

import com.privilin.payPlugin.PayManager;
import com.privilin.payPlugin.callback.OnGetActivityListener;

import org.json.JSONObject;

/**
 * 支付活动信息
 */
public final class ActivityManager {
    public void requestActivity(final OnGetActivityListener listener) {
        new Thread() {
            @Override
            public void run() {
                String info = null;
                try {
                    JSONObject json = PayManager.call("get_activity");
                    if (json != null) info = json.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = info;
                PayManager.runOnMain(() -> listener.onGetActivity(result));
            }
        }.start();
    }
}
