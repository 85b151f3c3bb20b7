/*
 * Holds one application context set by init. getContext returns null until init has run, and each
 * later init replaces the stored context.
 */
package com.privilin.loginplugin.util;

import android.content.Context;

/**
 * 保存应用 Context
 */
public final class ContextHolder {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
