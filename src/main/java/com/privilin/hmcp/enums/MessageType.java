/*
 * Message kinds, each with a fixed integer code; PAY_TYPE carries 1.
 */
package com.privilin.hmcp.enums;

public enum MessageType {
    PAY_TYPE(1);

    public final int type;

    MessageType(int type) {
        this.type = type;
    }
}
