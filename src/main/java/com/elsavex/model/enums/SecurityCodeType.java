/*
 * Ties each security code purpose to a fixed int read through getType; MODIFY_PASSWORD yields 5.
 */
package com.elsavex.model.enums;

public enum SecurityCodeType {
    BIND_MOBILE(1), FORGET_PASSWORD(2), REGISTER_MOBILE(3), MODIFY_PASSWORD(5), MOBILE_LOGIN(6);

    private int type;

    SecurityCodeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
