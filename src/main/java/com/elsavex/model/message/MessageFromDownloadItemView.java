package com.elsavex.model.message;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.MessageTypeFromDownloadItemView;

/**
 * A Message class from a download item view telling what action to perform on that app
 */

public class MessageFromDownloadItemView {
    private MessageTypeFromDownloadItemView messageType;
    private HMAppInfoBean appInfoBean;

    public MessageFromDownloadItemView(MessageTypeFromDownloadItemView messageType,
            HMAppInfoBean appInfoBean) {
        this.messageType = messageType;
        this.appInfoBean = appInfoBean;
    }

    public HMAppInfoBean getAppInfoBean() {
        return appInfoBean;
    }

    public MessageTypeFromDownloadItemView getMessageType() {
        return messageType;
    }

}
