/*
 * Pay methods, each with a numeric index and a display name. getPayTypeByIndex searches the values
 * in order and returns null for an unknown index such as -1.
 */
package com.privilin.payPlugin.utils;

/**
 * 支付方式
 */
public enum PayType {
    ALIPAY(0, "支付宝"), WEIXIN(1, "微信"), HMCOIN(2, "平台币");

    private final int index;
    private final String simpleName;

    PayType(int index, String simpleName) {
        this.index = index;
        this.simpleName = simpleName;
    }

    public static PayType getPayTypeByIndex(int index) {
        for (PayType type : values()) {
            if (type.index == index) return type;
        }
        return null;
    }

    public String getSimpleName() {
        return simpleName;
    }
}
