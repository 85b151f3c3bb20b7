/*
 * Describes the calling app for each request. The constructor reads the package name, version code
 * and name, and two manifest meta-data entries from the PackageManager, and it hard-codes the
 * language. RequestInfo builds a fresh instance for every request. gameId is never set by the
 * constructor and stays null unless setGameId is called.
 */
package com.elsavex.model.entity.network.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elsavex.util.Logger;

import java.io.Serializable;

/**
 * 应用参数
 */
public class AppInfo implements Serializable {

    /**
     * 渠道号
     */
    private String channelId;
    /**
     * 包名
     */
    private String bundleId;
    /**
     * 语言
     */
    private String language;
    /**
     * 应用ID
     */
    private Long gameId;
    /**
     * 版本号
     */
    private int versionCode;
    /**
     * 版本名
     */
    private String versionName;
    /**
     * 后台请求的渠道参数
     */
    private String clientType;

    /**
     * 应用参数构造器
     */
    public AppInfo(Context context) {
        // bundleId is set from this package name before the try block, so it is filled even if the
        // lookups below fail.
        String packageName = context.getPackageName();
        // The language is fixed to "zh" rather than read from the device locale, unlike
        // SystemInfo's language field.
        this.language = "zh";
        this.bundleId = packageName;
        try {
            // Two separate getPackageInfo calls fetch the same package record, one for the code
            // and one for the name.
            this.versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            this.versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;

            // GET_META_DATA is required here; without it the returned ApplicationInfo would not
            // carry the metaData bundle read below.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // 获取渠道号
            channelId = appInfo.metaData.getString("UMENG_CHANNEL");
            // Both values come from the application's meta-data Bundle, where a missing key yields
            // null.
            clientType = appInfo.metaData.getString("CLOUD_APP_TYPE");

        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the error is logged and construction continues. This leaves
            // versionCode at 0 and versionName, channelId and clientType null.
            Logger.error("package version get error: ", e);
        }
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getClientType() {
        return clientType;
    }

    public Long getGameId() {
        return gameId;
    }

    public String getLanguage() {
        return language;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
