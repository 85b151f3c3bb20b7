/*
 * Message bean whose toString returns its fastjson JSON form.
 */
package com.privilin.hmcp.beans;

public class Message {
    public int type, ack;
    public String payload, mid;

    @Override
    public String toString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
