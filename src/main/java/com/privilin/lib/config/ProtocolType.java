/*
 * Each constant pairs a system property key with a default URL. getUrl reads that property on
 * every call.
 */
package com.privilin.lib.config;

/**
 * 协议类型及其服务器地址; 系统属性 privilin.account.url / privilin.pay.url 指向别的服务器.
 */
public enum ProtocolType {
    ACCOUNT("privilin.account.url", "https://account.privilin.example/api"),
    PAY("privilin.pay.url", "https://pay.privilin.example/api");

    private final String key;
    private final String defaultUrl;

    ProtocolType(String key, String defaultUrl) {
        this.key = key;
        this.defaultUrl = defaultUrl;
    }

    public String getUrl() {
        return System.getProperty(key, defaultUrl);
    }

    /**
     * Built once when the enum loads, so a later change to the account property does not change
     * it.
     */
    public static final String VIP_PRIVILEGE_URL = ACCOUNT.getUrl() + "?a=vip_privilege&un=";
}
