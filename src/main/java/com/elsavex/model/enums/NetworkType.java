/*
 * Connection state codes -1, 0 and 1; valueOf scans the constants and gives NO_CONNECT for any
 * other code.
 */
package com.elsavex.model.enums;

public enum NetworkType {
    NO_CONNECT(-1),
    WIFI_CONNECT(0),
    GPRS_CONNECT(1);

    private int type;

    private NetworkType(int type) {
        this.type = type;
    }

    public static NetworkType valueOf(int type) {
        NetworkType[] types = values();
        for (NetworkType i : types) {
            if (i.getType() == type) return i;
        }
        return NO_CONNECT;
    }

    public int getType() {
        return type;
    }
}
