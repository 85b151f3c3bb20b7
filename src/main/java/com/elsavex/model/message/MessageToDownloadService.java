/*
 * Mutable message about one app's download task, built with an app id and a message type, then
 * filled through setters with url, save path, sizes, speed text, name and error type. The type has
 * no setter, so it is fixed once built, while the id can still be changed with setAppId.
 */
package com.elsavex.model.message;

import com.elsavex.model.enums.DownloadErrorType;
import com.elsavex.model.enums.MessageTypeToDownloadService;

/**
 * Message to DownloadService about the download task of an app.
 */
public class MessageToDownloadService {
    private Long appId;
    private long totalSize;
    /**
     * Both sizes start at 0 until their setters run.
     */
    private long currentSize;
    private String speed;
    private String url;
    private String savePath;
    private String appName;
    /**
     * Null until setErrorType is called; the constructor leaves it unset.
     */
    private DownloadErrorType errorType;
    private MessageTypeToDownloadService messageType;

    /**
     * Both arguments are stored as given, so appId may be null here, unlike the message classes
     * whose constructors default it to 0.
     */
    public MessageToDownloadService(Long appId, MessageTypeToDownloadService messageType) {
        this.messageType = messageType;
        this.appId = appId;
    }

    public Long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public DownloadErrorType getErrorType() {
        return errorType;
    }

    public MessageTypeToDownloadService getMessageType() {
        return messageType;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getSpeed() {
        return speed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setErrorType(DownloadErrorType errorType) {
        this.errorType = errorType;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
