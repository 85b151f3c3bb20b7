/*
 * Holds one user's account profile parsed from JSON, with getters and setters only. Most fields
 * use their own names as JSON keys; the exception is appUserId, which is read from id. Primitive
 * fields fall back to 0 when their keys are missing, while the boxed id and all strings fall back
 * to null.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HMUserInfoBean implements Serializable {
    /**
     * activeStatus, levelId, safeLevel, updateNickname and vipLevel are plain ints whose meanings
     * this class does not define. A missing key leaves 0.
     */
    private int activeStatus;
    /**
     * Two ids coexist here: appUserId is a Long from the key id, and userId is a String from the
     * key userId. A missing id leaves appUserId null, so unboxing it needs a check.
     */
    @SerializedName("id")
    private Long appUserId; //返回用户ID
    private String email;
    private String headIcon;
    private int levelId;
    private String localUserName;
    /**
     * loginCount is a long, unlike the other counters and levels here, which are ints.
     */
    private long loginCount;
    private String loginName;
    private String mobile;
    /**
     * Stored as a float, whose step near 100000 is 0.0078125, so 123456.78f is held as
     * 123456.78125.
     */
    private float money = 0;
    private String nickName;
    private int safeLevel;
    private String token;
    private int updateNickname;
    private String userId;          // 返回第三方平台的用户ID
    private int vipLevel;

    public int getActiveStatus() {
        return activeStatus;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getLocalUserName() {
        return localUserName;
    }

    public long getLoginCount() {
        return loginCount;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public float getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSafeLevel() {
        return safeLevel;
    }

    public String getToken() {
        return token;
    }

    public int getUpdateNickname() {
        return updateNickname;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLocalUserName(String localUserName) {
        this.localUserName = localUserName;
    }

    public void setLoginCount(long loginCount) {
        this.loginCount = loginCount;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSafeLevel(int safeLevel) {
        this.safeLevel = safeLevel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateNickname(int updateNickname) {
        this.updateNickname = updateNickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
