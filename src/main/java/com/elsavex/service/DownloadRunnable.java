/*
 * Extracts one downloaded archive on its own thread into the Android directory and reports through
 * a DownloadListener that reads this runnable's service and packageName. The url field carries the
 * local archive path passed by startInstall.
 */
package com.elsavex.service;

import com.elsavex.util.StorageUtils;
import com.elsavex.util.ZipExtractor;

class DownloadRunnable implements Runnable {
    final DownloadService service;
    final long appId;
    final String url;
    final String packageName;

    DownloadRunnable(DownloadService service, long appId, String url, String packageName) {
        this.service = service;
        this.appId = appId;
        this.url = url;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        ZipExtractor zipExtractor =  new ZipExtractor(service, appId, url, StorageUtils.getAndroidDir(service));
        zipExtractor.extract(new DownloadListener(this));
    }
}
