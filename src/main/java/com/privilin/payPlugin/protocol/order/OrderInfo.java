/*
 * Read-only view of one order reply: it keeps the given JSONObject and reads each field on demand
 * with optString, which gives an empty string for a missing key.
 */
package com.privilin.payPlugin.protocol.order;

import org.json.JSONObject;

/**
 * 消费记录
 */
public class OrderInfo {
    private final JSONObject json;

    public OrderInfo(JSONObject json) {
        this.json = json;
    }

    public String getDate() { return json.optString("date"); }
    public String getSubject() { return json.optString("subject"); }
    public String getBody() { return json.optString("body"); }
    public String getAmount() { return json.optString("amount"); }
    public String getStatus() { return json.optString("status"); }
}
