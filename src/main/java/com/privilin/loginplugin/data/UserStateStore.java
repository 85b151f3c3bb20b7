/*
 * Reads the device's ANDROID_ID and model name once, at construction; deviceId may be null when
 * the setting is unavailable.
 */
package com.privilin.loginplugin.data;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备状态: 设备标识与型号, 随请求发给服务器
 */
public class UserStateStore {
    public final String deviceId;
    public final String model;

    public UserStateStore(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        model = Build.MODEL;
    }
}
