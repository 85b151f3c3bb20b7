/*
 * Looks up one order by token: checkOrder sends check_order with the token from a new thread and
 * wraps a code-1000 reply in OrderInfo. The listener gets the result on the main thread, and gets
 * null when the code differs or the request throws.
 */
package com.privilin.payPlugin.manager;

import com.privilin.payPlugin.PayManager;
import com.privilin.payPlugin.callback.OnCheckOrderListener;
import com.privilin.payPlugin.protocol.order.OrderInfo;

import org.json.JSONObject;

/**
 * 订单查询
 */
public final class OrderManager {
    public void checkOrder(final String token, final OnCheckOrderListener listener) {
        new Thread() {
            @Override
            public void run() {
                OrderInfo info = null;
                try {
                    JSONObject json = PayManager.call("check_order", "token", token);
                    if (json != null) info = new OrderInfo(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final OrderInfo result = info;
                PayManager.runOnMain(() -> listener.onCheckOrder(result));
            }
        }.start();
    }
}
