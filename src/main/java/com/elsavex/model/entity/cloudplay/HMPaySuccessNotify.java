/*
 * Carries a payment success notice built on HMPayBasicInfo. It declares the order fields and key
 * mappings again instead of extending HMPayOrderInfo, so a key changed in one class is not changed
 * in the other.
 */
package com.elsavex.model.entity.cloudplay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Carries the order keys of HMPayOrderInfo plus code, but has no url or is_support_privilin_coin.
 */
public class HMPaySuccessNotify extends HMPayBasicInfo implements Serializable{

    private String account;
    /**
     * A primitive int, so a notice whose JSON lacks "code" reads as 0, and you cannot tell that
     * from an explicit 0.
     */
    private int code;
    @SerializedName("cp_order_id")
    private String cpOrderId;
    @SerializedName("game_name")
    private String gameName;
    @SerializedName("goods_name")
    private String goodsName;
    private String method;
    /**
     * As in HMPayOrderInfo, a float value such as 0.1 arrives as about 0.100000001 and needs
     * rounding before display.
     */
    private float money;
    private String token;
    @SerializedName("user_param")
    private String userParam;

    public String getAccount() {
        return account;
    }

    public int getCode() {
        return code;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getMethod() {
        return method;
    }

    public float getMoney() {
        return money;
    }

    public String getToken() {
        return token;
    }

    public String getUserParam() {
        return userParam;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserParam(String userParam) {
        this.userParam = userParam;
    }
}
