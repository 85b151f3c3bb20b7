/*
 * Downloads one advert file on a background thread and, only when the stream has been copied to
 * its end, replaces the previous advert file and saves the new name under "advert_name". It shares
 * state with FileDownloadUtil through the static streams, the running flag and the retry count.
 * The copy loop stops early once running turns false. A failure starts another downloadAdvert call
 * while running holds and the count is below four, and the finally block closes the shared
 * streams.
 */
package com.privilin.hmcp.utils;

import android.content.Context;

import com.privilin.hmcp.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

final class AdvertDownloadThread extends Thread {

    /**
     * Name stored under "advert_name" when the download was started; the file with this name in
     * the advert directory is deleted once the new one is complete.
     */
    final String storedName;
    final Context context;
    final File targetFile;
    final String url;
    final String savePath;
    final String advertName;

    AdvertDownloadThread(String storedName, Context context, File targetFile, String url, String savePath, String advertName) {
        this.storedName = storedName;
        this.context = context;
        this.targetFile = targetFile;
        this.url = url;
        this.savePath = savePath;
        this.advertName = advertName;
    }

    @Override
    public void run() {
        boolean retried = false;

        try {
            File fileDir = new File(AppConfig.advertDir);
            File oldFile = new File(AppConfig.advertDir + storedName);
            // If the old file is gone, the stored name is cleared right away, so a download that
            // then fails leaves no name pointing at a missing file.
            if (!oldFile.exists()) {
                oldFile = null;
                PrefsHelper.getInstance(context).putString("advert_name", "");
            }

            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            targetFile.createNewFile();

            URL netFile = new URL(url);
            URLConnection urlConnection = netFile.openConnection();
            int lenght = urlConnection.getContentLength();

            Logger.info("FileDownloadUtil", "advert_file_len = " + lenght);
            FileDownloadUtil.inputStream = urlConnection.getInputStream();
            byte[] bytes = new byte[1024];
            FileDownloadUtil.outputStream = new FileOutputStream(savePath);
            int offset;
            // running is checked after each read, so clearing it ends the copy within one
            // 1024-byte chunk, and the chunk just read is not written.
            while ((offset = FileDownloadUtil.inputStream.read(bytes)) != -1 && FileDownloadUtil.running) {
                FileDownloadUtil.outputStream.write(bytes, 0, offset);
            }

            // running still true here means read returned -1, so the file is complete rather than
            // cut short.
            if (FileDownloadUtil.running) {
                Logger.info("FileDownloadUtil", "advert_download_finshed =" + savePath);
                if (oldFile != null && oldFile.exists()) {
                    oldFile.delete();
                }
                PrefsHelper.getInstance(context).putString("advert_name", advertName);
                AnalyticsUtils.recordEvent("12025");
                // A success resets the count, so the next downloadAdvert call gets a full set of
                // attempts.
                FileDownloadUtil.retryCount = 0;
            } else {
                targetFile.delete();
                Logger.info("FileDownloadUtil", "stop_advert_download");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (targetFile != null) {
                targetFile.delete();
            }
            // downloadAdvert has already raised the count before this thread ran, so the first
            // call makes it 1 and retries make it 2, 3 and 4; at 4 the test fails, giving four
            // attempts in all.
            if (FileDownloadUtil.running && FileDownloadUtil.retryCount < 4) {
                retried = true;
                FileDownloadUtil.downloadAdvert(context, url, advertName);
            }
            AnalyticsUtils.recordEvent("12026");
        } finally {
            // Once the download is stopped or the retries run out, and no retry was started here,
            // the count and flag are reset, so the next downloadAdvert call starts fresh.
            if (!retried && (!FileDownloadUtil.running || FileDownloadUtil.retryCount >= 4)) {
                FileDownloadUtil.retryCount = 0;
                FileDownloadUtil.running = true;
                AnalyticsUtils.recordEvent("12026");
            }
            try {
                // The null checks cover a failure before either stream was opened.
                if (FileDownloadUtil.outputStream != null) {
                    FileDownloadUtil.outputStream.close();
                }
                if (FileDownloadUtil.inputStream != null) {
                    FileDownloadUtil.inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
