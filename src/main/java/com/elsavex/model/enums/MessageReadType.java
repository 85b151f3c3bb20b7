/*
 * Read state as 1 for read and 0 for unread; valueOf scans the constants and returns READ_NO for
 * any code other than 1.
 */
package com.elsavex.model.enums;

public enum MessageReadType {

    /**
     * 已读
     */
    READ_YES(1),

    /**
     * 未读
     */
    READ_NO(0);

    private int type;

    private MessageReadType(int type) {
        this.type = type;
    }

    public static MessageReadType valueOf(int type) {
        MessageReadType[] types = values();
        for (MessageReadType i : types) {
            if (i.getType() == type) return i;
        }
        return READ_NO;
    }

    public int getType() {
        return type;
    }
}
