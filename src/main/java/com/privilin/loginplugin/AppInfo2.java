/*
 * Holds the host app's identity and login-screen switches. The constructor fills the package name,
 * the version name from the package manager and the orientation from ZHLoginSDK. load overlays
 * saved preference values on those, and save writes the fields back. channelId is set only by the
 * two-argument constructor and is never stored.
 */
package com.privilin.loginplugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接入应用的信息, 保存在 privilin_sdk 中
 */
public class AppInfo2 {
    public String appId;
    public String packageName;
    public String appVersion;
    public int state;
    public int orientation;
    public boolean showTouristLogin;
    public boolean showWXLogin;
    private String channelId;
    private final Context context;

    public AppInfo2(Context context) {
        // Only the application context is kept, so holding this object does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
        packageName = context.getPackageName();
        try {
            // Any lookup failure leaves the version as an empty string.
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        orientation = ZHLoginSDK.orientation;
    }

    public AppInfo2(Context context, String channelId) {
        this(context);
        this.channelId = channelId;
    }

    public static AppInfo2 load(Context context) {
        AppInfo2 info = new AppInfo2(context);
        SharedPreferences sp = context.getSharedPreferences("privilin_sdk", Context.MODE_PRIVATE);
        info.appId = sp.getString("appId", null);
        // Missing keys fall back to the constructor's values. Before the first save the installed
        // version and the SDK orientation stay, state defaults to 2 and appId to null.
        info.appVersion = sp.getString("appVersion", info.appVersion);
        info.state = sp.getInt("state", 2);
        info.orientation = sp.getInt("orientation", info.orientation);
        info.showTouristLogin = sp.getBoolean("showTouristLogin", false);
        info.showWXLogin = sp.getBoolean("showWXLogin", false);
        return info;
    }

    public void save() {
        // apply writes in the background. packageName and channelId are not part of the stored
        // set.
        context.getSharedPreferences("privilin_sdk", Context.MODE_PRIVATE).edit().putString("appId", appId)
                .putString("appVersion", appVersion).putInt("state", state).putInt("orientation", orientation)
                .putBoolean("showTouristLogin", showTouristLogin).putBoolean("showWXLogin", showWXLogin).apply();
    }

    public boolean hasChannelId() {
        // An empty channel id counts as absent, the same as null.
        return channelId != null && channelId.length() > 0;
    }

    public String getRequestSource() {
        return packageName;
    }
}
