/*
 * Wraps the app's private dp_prefs SharedPreferences with typed getters and setters for user
 * settings, and starts or stops push registration. The instance is created once and its state
 * lives in static fields, so getInstance(Context) must run before the no-argument getInstance,
 * which builds with the stored appContext, null until then. Every setter uses commit, which writes
 * to disk on the calling thread.
 */
package com.elsavex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 描述：本地存储管理类
 */
public class PrefsManager {
    //保存shareprefence的SharedPreferences
    private static SharedPreferences preferences;
    //应用的包信息
    private static PackageInfo packageInfo;
    /**
     * Overwritten by each getInstance(Context) call, even once the instance exists.
     */
    private static Context appContext;
    private static PrefsManager instance;

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(appContext);
        }
        return instance;
    }

    /**
     * The context is stored before the null check, so the no-argument overload always has the
     * latest one, although the instance is built only once.
     */
    public static PrefsManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    private PrefsManager(Context context) {
        preferences = context.getSharedPreferences("dp_prefs", Context.MODE_PRIVATE);

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public long getQuickDialogTime() {
        // -1 means no time has been saved yet.
        return preferences.getLong("quick_dialog_time", -1l);
    }

    public void setQuickDialogTime(long timeStamp) {
        preferences.edit().putLong("quick_dialog_time",timeStamp).commit();
    }

    public void setQuickInstall(Boolean isQuickInstall) {
        preferences.edit().putBoolean("quickInstall", isQuickInstall).commit();
    }

    /**
     * Quick install and 4G download default to false; push, auto install, auto delete and guide
     * default to true when never set.
     */
    public Boolean getQuickInstall() {
        return preferences.getBoolean("quickInstall", false);
    }

    public void setReceivePush(boolean isReceivePush){
        preferences.edit().putBoolean("isReceivePush", isReceivePush).commit();
    }

    public boolean isReceivePush() {
        return preferences.getBoolean("isReceivePush", true);
    }

    public void registerPush(Context context) {
        // Debug mode is switched on at every registration; the callback only logs the outcome.
        XGPushConfig.enableDebug(context, true);
        XGPushManager.registerPush(context, new PushOperateCallback(this));
    }

    public void unregisterPush(Context context) {
        XGPushManager.unregisterPush(context);
    }

    public void set4GDown(boolean is4gDown) {
        preferences.edit().putBoolean("is4GDown", is4gDown).commit();
    }

    public boolean is4GDown() {
        return preferences.getBoolean("is4GDown", false);
    }

    public void setAutoInstall(boolean isAutoInstall) {
        preferences.edit().putBoolean("isAutoInstall", isAutoInstall).commit();
    }

    public boolean isAutoInstall() {
        return preferences.getBoolean("isAutoInstall", true);
    }

    public void setAutoDeletePackage(boolean isAutoDelete) {
        preferences.edit().putBoolean("isAutoDeletePackage", isAutoDelete).commit();
    }

    public boolean isAutoDeletePackage() {
        return preferences.getBoolean("isAutoDeletePackage", true);
    }

    public void setShowGuide(boolean isShowGuide) {
        preferences.edit().putBoolean("isShowGuide", isShowGuide).commit();
    }

    public boolean isShowGuide() {
        return preferences.getBoolean("isShowGuide", true);
    }
}
