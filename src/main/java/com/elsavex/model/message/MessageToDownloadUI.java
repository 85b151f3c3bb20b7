/*
 * Message about one app's download progress for display, holding sizes, speed text and package
 * name under a type fixed at construction.
 */
package com.elsavex.model.message;

import com.elsavex.model.enums.MessageTypeToDownloadUI;

public class MessageToDownloadUI {
    private Long appId;
    private long totalSize;
    private long currentSize;
    private String speed;
    private MessageTypeToDownloadUI messageType;
    /**
     * Null until setPackageName is called.
     */
    private String packageName;

    /**
     * Sets appId to 0 so a message built without an id still returns a non-null id.
     */
    public MessageToDownloadUI(MessageTypeToDownloadUI messageType) {
        this.messageType = messageType;
        appId = 0L;
    }

    /**
     * Chains to the one-argument constructor first, then overwrites its default 0 with the given
     * id, which may be null.
     */
    public MessageToDownloadUI(Long appId, MessageTypeToDownloadUI ui) {
        this(ui);
        this.appId = appId;

    }

    public Long getAppId() {
        return appId;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public MessageTypeToDownloadUI getMessageType() {
        return messageType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSpeed() {
        return speed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
