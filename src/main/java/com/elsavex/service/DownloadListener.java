/*
 * Receives progress and completion from the archive extraction started by DownloadRunnable and
 * turns them into unzip progress, completion, install or error messages.
 */
package com.elsavex.service;

import com.elsavex.manager.MessagePoster;
import com.elsavex.util.ExtractListener;
import com.elsavex.util.Logger;
import com.elsavex.util.StorageUtils;

import java.io.File;

class DownloadListener implements ExtractListener {
    final DownloadRunnable downloadRunnable;

    DownloadListener(DownloadRunnable downloadRunnable) {
        this.downloadRunnable = downloadRunnable;
    }

    @Override
    public void onStart(long alltmp) {
        Logger.debug(DownloadService.TAG, " total= " + alltmp);
    }

    @Override
    public void onProgress(long appId, long alltmp, long currentIndex) {
        MessagePoster.postUnzipUi(appId, alltmp, currentIndex);
        Logger.debug(DownloadService.TAG, " onExtract= " + alltmp);
    }

    @Override
    public void onFinish(boolean result, long appId, String message) {
        if (result) {
            // Extraction must leave the installable file in the Android directory as
            // <packageName>.apk; deleteDownloadTask2 removes this same path when a big-game task
            // is deleted.
            String zipPath = StorageUtils.getAndroidDir(downloadRunnable.service) + File.separator + downloadRunnable.packageName + ".apk";
            File file = new File(zipPath);
            // A successful result without that file is still reported as an unzip error, so no
            // install request points at a missing file.
            if (file.exists()) {
                MessagePoster.postUnzipComplete(appId);
                MessagePoster.postInstallApp(appId, zipPath);
            } else {
                //指定的apk文件不存在
                MessagePoster.postUnzipError(appId);
            }
        } else {
            MessagePoster.postUnzipError(appId);
        }
    }
}
