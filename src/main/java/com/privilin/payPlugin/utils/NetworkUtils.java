/*
 * Reports the connection type from a ConnectivityManager that init must store first; until init
 * runs, getNetType answers "none".
 */
package com.privilin.payPlugin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型
 */
public final class NetworkUtils {
    private static final NetworkUtils instance = new NetworkUtils();
    private ConnectivityManager connectivity;

    public static NetworkUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so the manager held in this singleton is not tied to an
        // Activity.
        connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** "wifi", "mobile" 或 "none" */
    public String getNetType() {
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        // Any connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
