package com.privilin.hmcp;

import android.graphics.Color;

/**
 * Shared switches and values of the SDK.
 */
public class AppConfig {
    public static boolean playPrepare;
    public static int backgroundColor = Color.BLACK;
    public static int loadingBgColor = Color.BLACK;
    // set by HmcpManager.init to a directory of the app, ends in "/"
    public static String advertDir;
    public static boolean errorEnabled = true, infoEnabled, debugEnabled;
}
