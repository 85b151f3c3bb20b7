/*
 * Plain holder of public fields that describe the order in a payment result.
 */
package com.privilin.payPlugin.infos;

/**
 * 支付结果中的订单信息
 */
public class ZHPayOrderInfo {
    public float goodPrice;
    public String orderNo;
    public String goodName;
    public String gameName;
    public String userParam;
}
