package com.privilin.hmcp;

import android.graphics.Color;

/**
 * State of the intro video dialog. DOWNLOAD_PATH is the directory the advert is downloaded to.
 */
public class DialogWadManager {
    public static String DOWNLOAD_PATH;
    public static boolean isFinished;
    public static int BACKGROUD = Color.BLACK;
}
