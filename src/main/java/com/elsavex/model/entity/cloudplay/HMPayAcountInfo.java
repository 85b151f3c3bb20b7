/*
 * Carries a payment account message: account, method and token on top of the biz_type, device_info
 * and other_info fields inherited from HMPayBasicInfo. Gson writes superclass and subclass fields
 * together as one flat JSON object.
 */
package com.elsavex.model.entity.cloudplay;

import java.io.Serializable;

public class HMPayAcountInfo extends HMPayBasicInfo implements Serializable {
    private String account;
    private String method;
    private String token;

    public String getAccount() {
        return account;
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

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
