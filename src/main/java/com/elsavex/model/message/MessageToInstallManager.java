/*
 * Message about installing one app, holding a save path and a result flag under a type that can be
 * replaced through setMessageType.
 */
package com.elsavex.model.message;

import com.elsavex.model.enums.MessageTypeToInstallManager;

/**
 * Message to InstallManager
 */
public class MessageToInstallManager {
    private Long appId;
    /**
     * Null until setSavePath is called.
     */
    private String savePath;
    /**
     * Defaults to false; read through isResult.
     */
    private boolean result;
    private MessageTypeToInstallManager messageType;

    public MessageToInstallManager(MessageTypeToInstallManager messageType) {
        this.messageType = messageType;
        // Starts the boxed id at 0 so getAppId returns non-null before setAppId runs.
        appId = 0L;
    }

    public Long getAppId() {
        return appId;
    }

    public MessageTypeToInstallManager getMessageType() {
        return messageType;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isResult() {
        return result;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setMessageType(MessageTypeToInstallManager messageType) {
        this.messageType = messageType;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
