/*
 * Read-only view of one recharge record that reads fields from the held JSONObject on each call;
 * missing text fields come back empty.
 */
package com.privilin.payPlugin.protocol.recharge;

import org.json.JSONObject;

/**
 * 充值记录
 */
public class RechargeInfo {
    private final JSONObject json;

    public RechargeInfo(JSONObject json) {
        this.json = json;
    }

    public String getDate() { return json.optString("date"); }
    /**
     * A missing pay_type gives -1, which PayType.getPayTypeByIndex maps to null.
     */
    public int getPayTypeIndex() { return json.optInt("pay_type", -1); }
    public String getReward() { return json.optString("reward"); }
    public String getAmount() { return json.optString("amount"); }
    public String getStatus() { return json.optString("status"); }
}
