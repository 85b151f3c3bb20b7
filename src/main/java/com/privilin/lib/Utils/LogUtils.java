/*
 * Debug logging under tag ZHSDK, written only while logEnabled is true.
 */
package com.privilin.lib.Utils;

import android.util.Log;

public final class LogUtils {
    public static boolean logEnabled;

    public static void d(String msg) {
        if (logEnabled) Log.d("ZHSDK", msg);
    }
}
