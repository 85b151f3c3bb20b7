package com.privilin.payPlugin.callback;

import com.privilin.payPlugin.protocol.order.OrderInfo;

public interface OnCheckOrderListener {
    /** orderInfo 为 null 表示查询失败 */
    void onCheckOrder(OrderInfo orderInfo);
}
