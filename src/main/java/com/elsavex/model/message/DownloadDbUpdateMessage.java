/*
 * Mutable carrier of one app's download progress and task status, filled through setters and read
 * back through getters. No field is checked or derived here, so the sender must set every field it
 * wants the receiver to see.
 */
package com.elsavex.model.message;

import com.elsavex.model.enums.DownloadTaskStatus;

/**
 * Message telling that the download db record of the specified app should be
 * updated.
 */
public class DownloadDbUpdateMessage {
    /**
     * Boxed, so it stays null until setAppId runs, while the primitive fields start at 0 or false.
     */
    private Long appId;
    private boolean isManual;
    private long total;
    private long currentSize;

    /**
     * Null until setStatus is called.
     */
    private DownloadTaskStatus status;

    public Long getAppId() {
        return appId;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public DownloadTaskStatus getStatus() {
        return status;
    }

    public long getTotal() {
        return total;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setManual(boolean isManual) {
        this.isManual = isManual;
    }

    public void setStatus(DownloadTaskStatus status) {
        this.status = status;
    }

    public void setTotal(long total) {
        this.total = total;
    }

}
