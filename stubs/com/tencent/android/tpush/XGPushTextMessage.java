// Stands in for Tencent XG push's XGPushTextMessage (com.tencent.android.tpush).
package com.tencent.android.tpush;

/**
 * Unlike XG, fields are readable only via toString.
 */
public class XGPushTextMessage {
    private final String title, content, customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
