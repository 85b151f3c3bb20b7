/*
 * Carries user fields for account-related requests, with one constructor per request shape; each
 * constructor sets only the fields that request uses and leaves the rest null or zero. Gson maps
 * appUserId to the JSON name "id" through SerializedName, and the class is also Serializable.
 * Every field has a getter and a setter, so a caller can adjust a bean after building it.
 */
package com.elsavex.model.entity.network;

import com.google.gson.annotations.SerializedName;
import com.elsavex.model.enums.SecurityCodeType;

import java.io.Serializable;
import java.util.Map;

public class HMUserActionInfoBean implements Serializable {

    @SerializedName("id")
    private long appUserId;
    private String nickName;
    private String mobile;
    private String account;
    private String password;
    private String newPassword;
    private String token;
    private String headIcon;
    private String code;
    /**
     * Boxed so that it stays null unless the SecurityCodeType constructor sets it.
     */
    private Integer type;
    private String xgToken;

    /**
     * Set only by the map constructor or by setAuthResult.
     */
    private Map<String,String> authResult;

    /**
     * key decides which field receives the nickname argument: 1 stores it as nickName, 2 as
     * headIcon, and any other value drops it. name always goes into account and headToken into
     * token.
     */
    public HMUserActionInfoBean(long appUserId, String name, String nickname,String headToken,int key) {
        this.appUserId = appUserId;
        this.account = name;
        this.token = headToken;
        if (1 == key){
            this.nickName = nickname;
        }else if (2 == key){
            this.headIcon = nickname;
        }
    }

    /**
     * Sets only account and token; UserActionInfo's two-string constructor builds its bean through
     * this one.
     */
    public HMUserActionInfoBean(String name, String token) {
        this.account = name;
        this.token = token;
    }

    /**
     * The name argument fills mobile, not account, together with password and code.
     */
    public HMUserActionInfoBean(String name, String pwd, String code) {
        this.mobile = name;
        this.password = pwd;
        this.code = code;
    }

    /**
     * Stores the code type as its int value; a null codeType throws NullPointerException.
     */
    public HMUserActionInfoBean(String mobile, String account, String token, SecurityCodeType codeType) {
        this.mobile = mobile;
        this.account = account;
        this.token = token;
        this.type = codeType.getType();
    }

    public HMUserActionInfoBean(String mobile, String pwd, String newPwd, String token) {
        this.mobile = mobile;
        this.account = pwd;
        this.token = newPwd;
        this.code = token;
    }

    /**
     * Sets account, both old and new passwords, token and code, while mobile stays null.
     */
    public HMUserActionInfoBean(String account, String oldPwd, String newPwd, String token, String code) {
        this.account = account;
        this.password = oldPwd;
        this.newPassword = newPwd;
        this.token = token;
        this.code = code;
    }

    /**
     * Same fields as the five-argument form, plus xgToken.
     */
    public HMUserActionInfoBean(String account, String oldPwd, String newPwd, String token, String code,String xgToken) {
        this.account = account;
        this.password = oldPwd;
        this.newPassword = newPwd;
        this.token = token;
        this.code = code;
        this.xgToken = xgToken;
    }

    /**
     * Sets only authResult and xgToken, so all user identity fields stay null or zero.
     */
    public HMUserActionInfoBean(Map<String, String> authResult, String xgToken) {
        this.authResult = authResult;
        this.xgToken = xgToken;
    }

    public String getAccount() {
        return account;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public Map<String, String> getAuthResult() {
        return authResult;
    }

    public String getCode() {
        return code;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public Integer getType() {
        return type;
    }

    public String getXgToken() {
        return xgToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public void setAuthResult(Map<String, String> authResult) {
        this.authResult = authResult;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXgToken(String xgToken) {
        this.xgToken = xgToken;
    }
}
