/*
 * Carries a payment failure message: the inherited basic info plus account, method, token and a
 * nested errorInfo, each mapped by its field name.
 */
package com.elsavex.model.entity.cloudplay;

import java.io.Serializable;

public class HMPayErrorNotify extends HMPayBasicInfo implements Serializable{
    private String account;
    /**
     * With no SerializedName, the JSON key is the camel-case "errorInfo", unlike the snake_case
     * keys declared in HMPayBasicInfo.
     */
    private HMPayErrorInfo errorInfo;
    private String method;
    private String token;

    public String getAccount() {
        return account;
    }

    public HMPayErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getToken() {
        return token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setErrorInfo(HMPayErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
