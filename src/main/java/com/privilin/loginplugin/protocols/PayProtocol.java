/*
 * Submits a PayUserOrderInfo to the pay server, the only command here sent with ProtocolType.PAY.
 * pay stores the order and calls request. buildParams flattens the order into name/value pairs,
 * and the reply goes to checkUser.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;

import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.plugin.cloudapp.PayUserOrderInfo;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * 支付协议: 向支付服务器提交订单; 成功时返回更新了余额的用户信息
 */
public final class PayProtocol extends BaseProtocol {

    public PayProtocol(Context context) {
        super(ProtocolType.PAY, context);
    }

    public final void pay(PayUserOrderInfo order) {
        HashMap params = new HashMap();
        params.put("order", order);
        request(params);
    }

    @Override
    protected final List buildParams() {
        PayUserOrderInfo order = (PayUserOrderInfo) ((HashMap) getParams()).get("order");
        // The token is taken from the order itself, not from UserSession. The amount and coin flag
        // are turned into text with String.valueOf, so a money of 6.0 is sent as "6.0".
        return standardParams("pay", ZHUserInfo.getInstance().getUserId(), order.getToken(), "ac", order.getAccount(),
                "on", order.getOrderNo(), "am", String.valueOf(order.getMoney()), "gn", order.getGoodName(),
                "gm", order.getGameName(), "up", order.getUserParam(), "coin", String.valueOf(order.getIsSupportPrivilinCoin()));
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        return checkUser(option);
    }

    @Override
    protected final String getTitle() {
        return "支付";
    }
}
