/*
 * Writes to the Android log under a "saas_sdk-" tag prefix, with each level turned on or off by
 * its own AppConfig switch.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.AppConfig;

public class Logger {
    public static void error(String tag, String message) {
        if (AppConfig.errorEnabled) {
            Log.e("saas_sdk-" + tag, message);
        }
    }

    public static void errorWithException(String tag, String message, Exception e) {
        if (AppConfig.errorEnabled) {
            // A null or empty message is logged as "error", so the exception always has text
            // beside it.
            Log.e("saas_sdk-" + tag, TextUtils.isEmpty(message) ? "error" : message, e);
        }
    }

    public static void info(String tag, String message) {
        if (AppConfig.infoEnabled) {
            Log.i("saas_sdk-" + tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.d("saas_sdk-" + tag, message);
        }
    }
}
