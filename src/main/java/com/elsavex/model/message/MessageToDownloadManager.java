/*
 * Mutable message carrying one app's download state (sizes, speed text, save path, names, error
 * type and a result flag) under a type given at construction. Unlike the other reference fields,
 * appId starts at 0 rather than null. The type can be replaced later through setMessageType, so
 * one instance can be reused for a different kind of message.
 */
package com.elsavex.model.message;

import com.elsavex.model.enums.DownloadErrorType;
import com.elsavex.model.enums.MessageTypeToDownloadManager;

/**
 * Message to DownloadManager
 */
public class MessageToDownloadManager {
    private Long appId;
    private long totalSize;
    private long currentSize;
    /**
     * Speed is held as a String, not a number, so no arithmetic is done on it here.
     */
    private String speed;
    private String savePath;
    private String packageName;
    private String appName;
    private MessageTypeToDownloadManager messageType;
    /**
     * Null until setErrorType is called.
     */
    private DownloadErrorType errorType;
    /**
     * Defaults to false; read through isResult.
     */
    private boolean result;
    private boolean isManual;

    public MessageToDownloadManager(MessageTypeToDownloadManager messageType) {
        this.messageType = messageType;
        // Starts the boxed id at 0 so getAppId never returns null unless setAppId(null) is called.
        appId = 0L;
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

    public MessageTypeToDownloadManager getMessageType() {
        return messageType;
    }

    public String getPackageName() {
        return packageName;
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

    public boolean isManual() {
        return isManual;
    }

    public boolean isResult() {
        return result;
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

    public void setManual(boolean isManual) {
        this.isManual = isManual;
    }

    public void setMessageType(MessageTypeToDownloadManager messageType) {
        this.messageType = messageType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setResult(boolean result) {
        this.result = result;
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
}
