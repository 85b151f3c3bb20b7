/*
 * Request data for a message action: an action code passed to ActionInfo, plus a message id and a
 * policy id stored as given by the constructor.
 */
package com.elsavex.model.entity.network.system;

import com.elsavex.model.entity.network.base.ActionInfo;

import java.io.Serializable;

/**
 * 该类是使用在有关于系统消息的网络请求之中的
 */
public class SystemMessageActionInfo extends ActionInfo implements Serializable {

    public SystemMessageActionInfo(int actionCode, String messageId, String policyId) {
        super(actionCode);
        this.messageId = messageId;
        this.policyId = policyId;
    }

    private String policyId;
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
