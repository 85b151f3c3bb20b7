// Stands in for the pay plugin's billing server (ProtocolType.PAY, setting privilin.pay.url). Every
// order stays unpaid unless a test's own call to setPaid(true) says otherwise.
package com.privilin.stub.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class BillingService extends FormServer {
    private static volatile boolean paid;
    private final JSONArray records = new JSONArray();

    public static String start() throws IOException {
        return new BillingService().listen();
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    synchronized JSONObject answer(Map<String, String> p) throws Exception {
        switch (p.get("a")) {
            case "pay":
                String status = paid ? "已支付" : "未支付";
                records.put(new JSONObject().put("order", p.get("on")).put("amount", p.get("am")).put("pay_type", 0)
                        .put("reward", "0").put("status", status).put("date", new SimpleDateFormat("yyyy.MM.dd").format(new Date())));
                return paid ? reply(1000, "") : reply(1001, status);
            case "recharge_list":
                return reply(1000, "").put("records", records);
            case "check_order":
                for (int i = 0; i < records.length(); i++) {
                    if (records.getJSONObject(i).optString("order").equals(p.get("token"))) {
                        return reply(1000, "").put("status", records.getJSONObject(i).getString("status"));
                    }
                }
                return reply(1001, "no such order");
            default:
                return reply(1000, "");
        }
    }
}
