/*
 * Measures download speed by copying from the URL stored under "speed_url" into a file in the
 * advert directory for at most "speed_play_time" seconds, then reports kilobytes per second. It
 * uses the static streams of FileDownloadUtil and stops early when the owner's cancelled flag is
 * set. A cancel or any exception reports 0, and the finally block closes the shared streams.
 */
package com.privilin.hmcp.utils;

import android.content.Context;

import com.privilin.hmcp.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

class SpeedTestThread extends Thread {

    final FileDownloadUtil owner;
    final Context context;
    final SpeedCallback callback;

    SpeedTestThread(FileDownloadUtil owner, Context context, SpeedCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            float final_res = 0;
            File fileDir = new File(AppConfig.advertDir);
            final String urlStr = PrefsHelper.getInstance(context).getString("speed_url", "");
            final int playTime = PrefsHelper.getInstance(context).getInt("speed_play_time", 0);
            // The file is named after the play time, so a value of 5 writes to the advert
            // directory plus "5".
            final File file = new File(AppConfig.advertDir + playTime);
            // playTime is in seconds, so 5 gives 5000 ms; the default of 0 makes the loop break
            // after its first chunk.
            final long timeout = playTime * 1000;
            final long startTime = System.currentTimeMillis();
            long time = 0;
            float len = 0;

            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            file.createNewFile();

            URL url = new URL(urlStr);
            URLConnection urlConnection = url.openConnection();
            int lenght = urlConnection.getContentLength();
            Logger.info("FileDownloadUtil", "speedTest_file_len = " + lenght);
            FileDownloadUtil.inputStream = urlConnection.getInputStream();
            byte[] bytes = new byte[1024];
            FileDownloadUtil.outputStream = new FileOutputStream(file.getAbsoluteFile());
            int offset;

            // download until the stream ends, the test is cancelled or the play time is used up
            while ((offset = FileDownloadUtil.inputStream.read(bytes)) != -1 && !owner.cancelled) {
                FileDownloadUtil.outputStream.write(bytes, 0, offset);
                time = System.currentTimeMillis() - startTime;
                len += offset;
                // The time is checked only after a chunk is written, so the measured time can
                // slightly pass the timeout.
                if (time >= timeout) {
                    break;
                }
            }
            // Bytes per millisecond scaled to kilobytes per second: 512000 bytes in 2000 ms gives
            // 512000 * 1000 / (1024 * 2000) = 250. A time of 0 makes the float division give NaN
            // or Infinity instead of throwing.
            final_res = len * 1000 / (1024 * time);
            Logger.info("FileDownloadUtil", "speedTest_download_time = " + time + "; len = " + offset);

            // A cancel reports 0 even when data were read.
            if (!owner.cancelled) {
                callback.onSpeedMeasured(final_res);
            } else {
                callback.onSpeedMeasured(0f);
            }

        } catch (Exception e) {
            // Any failure, from a bad URL to a read error, is reported as speed 0 when a callback
            // exists.
            if (callback != null) {
                callback.onSpeedMeasured(0f);
            }
            e.printStackTrace();
        } finally {
            try {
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
