/*
 * Starts advert downloads and speed tests on worker threads and holds the state those threads
 * share. The static streams are opened and closed by whichever thread runs, and are cleared here
 * before each start. Advert downloads use the static running flag and retry count, while speed
 * tests use the per-instance cancelled flag.
 */
package com.privilin.hmcp.utils;

import android.content.Context;

import com.privilin.hmcp.AppConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadUtil {

    public static boolean running = true;
    public static int retryCount = 0;
    public boolean cancelled = false;
    static InputStream inputStream = null;
    static OutputStream outputStream = null;


    public static void downloadAdvert(final Context context, final String url, final String fileName) {

        final String savePath = AppConfig.advertDir + fileName;
        final File file = new File(savePath);
        final String mPreFileName = PrefsHelper.getInstance(context).getString("advert_name", "");
        // Skips the download only when the file exists and preferences also name it as the current
        // advert; an existing file under a different stored name is fetched again.
        if (file.exists() && mPreFileName.equals(fileName)) {
            Logger.info("FileDownloadUtil", "advert_file_exists");
            return;
        }
        AnalyticsUtils.recordEvent("12024");

        // Counted here, so retries started by AdvertDownloadThread add to the same count.
        retryCount++;
        inputStream = null;
        outputStream = null;
        new AdvertDownloadThread(mPreFileName, context, file, url, savePath, fileName).start();
    }

    public void testSpeed(final Context context, final SpeedCallback callback) {
        cancelled = false;
        inputStream = null;
        outputStream = null;
        new SpeedTestThread(this, context, callback).start();
    }
}
