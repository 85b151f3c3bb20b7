/*
 * Payload with code, uid and description; toString returns its fastjson JSON.
 */
package com.privilin.hmcp.beans;

public class MessagePayload {
    public int code;
    public String uid, description;

    @Override
    public String toString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
