/*
 * Reads the channel string from the app's manifest meta-data.
 */
package com.privilin.payPlugin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class DeviceUtils {
    /** 渠道号: 清单 meta-data UMENG_CHANNEL */
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Returns an empty string when there is no meta-data or no channel entry;
            // String.valueOf turns a numeric value such as 123 into "123".
            return meta == null || meta.get("UMENG_CHANNEL") == null ? "" : String.valueOf(meta.get("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
