/*
 * Carries a payment order as one flat JSON object that joins these fields with those of
 * HMPayBasicInfo. Five fields use SerializedName to map camel-case Java names to snake_case keys
 * (cp_order_id, game_name, goods_name, user_param and is_support_privilin_coin). Account, method,
 * money, token and url keep their own names as keys.
 */
package com.elsavex.model.entity.cloudplay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HMPayOrderInfo extends HMPayBasicInfo implements Serializable{
    private String account;
    @SerializedName("cp_order_id")
    private String cpOrderId;
    @SerializedName("game_name")
    private String gameName;
    @SerializedName("goods_name")
    private String goodsName;
    /**
     * An int flag, not a boolean. The JSON carries a number under "is_support_privilin_coin", and
     * absence reads as 0.
     */
    @SerializedName("is_support_privilin_coin")
    private int isSupportPrivilinCoin;
    /**
     * Every payment subclass here declares method, token and account itself, because
     * HMPayBasicInfo does not hold them.
     */
    private String method;
    /**
     * A float holds an amount such as 0.1 only approximately (0.1f is about 0.100000001), so round
     * it before you display or compare it.
     */
    private float money;
    private String token;
    private String url;
    @SerializedName("user_param")
    private String userParam;

    public String getAccount() {
        return account;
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

    public int getIsSupportPrivilinCoin() {
        return isSupportPrivilinCoin;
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

    public String getUrl() {
        return url;
    }

    public String getUserParam() {
        return userParam;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public void setIsSupportPrivilinCoin(int isSupportPrivilinCoin) {
        this.isSupportPrivilinCoin = isSupportPrivilinCoin;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserParam(String userParam) {
        this.userParam = userParam;
    }
}
