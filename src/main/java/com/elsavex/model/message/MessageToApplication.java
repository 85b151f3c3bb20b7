/*
 * Carries a message type fixed at construction plus a manual flag that stays false until setManual
 * is called.
 */
package com.elsavex.model.message;

import com.elsavex.model.enums.MessageTypeToApplication;

public class MessageToApplication {
    /**
     * No setter exists, so the type cannot change after construction.
     */
    private MessageTypeToApplication messageType;
    private boolean isManual;

    public MessageToApplication(MessageTypeToApplication messageType) {
        this.messageType = messageType;
    }

    public MessageTypeToApplication getMessageType() {
        return messageType;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean isManual) {
        this.isManual = isManual;
    }
}
