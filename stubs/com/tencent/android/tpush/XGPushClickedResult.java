// Stands in for Tencent XG push's XGPushClickedResult (com.tencent.android.tpush).
package com.tencent.android.tpush;

/**
 * Unlike XG, holds no title or content.
 */
public class XGPushClickedResult {
    private final long actionType;
    private final String customContent;

    XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
