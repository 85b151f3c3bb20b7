/*
 * Static wrappers over android.util.Log, each writing under the tag given or, when none is given,
 * under TAG. d, log, debug and print log at debug level; i and info log at info; w and warn at
 * warning; e and error at error. The log overload with a Throwable still logs at debug level, not
 * error. The log overload with a Context ignores the context.
 */
package com.elsavex.util;

import android.content.Context;
import android.util.Log;

/**
 * App log to logcat; calls without a tag log under "elsavex".
 */
public class Logger {
    /**
     * Used by every overload that takes no tag, so all of them share one logcat tag.
     */
    private static final String TAG = "elsavex";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg, Throwable t) {
        Log.d(TAG, msg, t);
    }

    public static void log(Context context, String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
