package com.elsavex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavex.manager.MessagePoster;
import com.elsavex.model.enums.DownloadErrorType;
import com.elsavex.util.Logger;

/**
 * 下载时外部存储被意外卸载广播接收器
 *
 */

public class MediaRemoveReceiver extends BroadcastReceiver {

    /**
     * This receiver is enabled only while DownloadService is alive. It reports an unmount error
     * with app id 0, so the error is not tied to one download.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.info(MediaRemoveReceiver.class.getSimpleName(), "MediaRemoveReceiver下载异常+++++");
        MessagePoster.postDownloadError(DownloadErrorType.DOWNLOADING_SDCARD_UNMOUNT,
                0L);

    }

}
