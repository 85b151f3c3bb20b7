/*
 * Gives bound clients direct calls into the DownloadService that created it, passing each request
 * to the matching package-private service method; null app beans are dropped before they reach the
 * service.
 */
package com.elsavex.service;

import android.os.Binder;

import com.elsavex.model.entity.HMAppInfoBean;

public class DownloadBinder extends Binder {

    final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

    public void startDownload(HMAppInfoBean hmAppInfoBean) {
        if (hmAppInfoBean != null) {
            service.startDownload(hmAppInfoBean);
        }
    }

    /**
     * Despite the name, this pauses the task; total and currentSize are only posted when the
     * service holds no in-memory task for appId.
     */
    public void updateTaskProgress(Long appId, long total,
                                   long currentSize, boolean isManualTask) {
        service.pauseDownload(appId, total, currentSize, isManualTask);
    }

    public boolean startInstall(Long appId) {
        return service.startInstall(appId);
    }

    public boolean deleteTask(Long appId, boolean isDeleteTaskRecord) {
        return service.deleteDownloadTask2(appId, isDeleteTaskRecord);
    }

    public void saveDownloadTask(HMAppInfoBean bean) {
        if (bean != null) {
            service.createDownloadTask(bean);
        }
    }

}
