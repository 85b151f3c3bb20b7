/*
 * Serializable record of the current user, kept both as a replaceable singleton and as entries in
 * UserSession's saved user list. getInstance creates an empty record on demand and setInstance
 * swaps in another one. clearInstance drops it, so the next getInstance returns a fresh empty
 * record. Code that still holds an older reference does not see a swap.
 */
package com.privilin.loginplugin;

import com.privilin.loginplugin.bean.AuthMessage;

import java.io.Serializable;

/**
 * 当前用户信息
 */
public class ZHUserInfo implements Serializable {
    /**
     * Static, so it is never serialized; each record in the saved user list is written as its own
     * object.
     */
    private static ZHUserInfo instance;

    /**
     * UserSession.addUser matches on userId to drop earlier entries for the same user, and entries
     * with a null id are never matched.
     */
    public String userId;
    public String userName;
    public String loginToken;
    public int secureLevel;
    /**
     * Public, defaults to true and has no setter, so callers change the field directly.
     */
    public boolean isSupportPrivilinCoin = true;
    private String localUserName;
    private String nickName;
    private String viplevel;
    private String upneedmoney;
    private String levelneedmoney;
    private String aliNoPwdAuth;
    /**
     * AuthMessage is Serializable, which matters because this field is written out with each saved
     * user record.
     */
    private AuthMessage authMessage;
    private float privilinMoney;
    private int rechargeRed;
    private int voucherNum;
    private int propNum;
    private int vipRedRound;
    private int messageTotalNum;

    public static synchronized ZHUserInfo getInstance() {
        if (instance == null) instance = new ZHUserInfo();
        return instance;
    }

    /**
     * Replaces the shared record; passing null has the same effect as clearInstance.
     */
    public static synchronized void setInstance(ZHUserInfo info) {
        instance = info;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public String getLocalUserName() { return localUserName; }
    public void setLocalUserName(String localUserName) { this.localUserName = localUserName; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getViplevel() { return viplevel; }
    public void setViplevel(String viplevel) { this.viplevel = viplevel; }
    public void setUpneedmoney(String upneedmoney) { this.upneedmoney = upneedmoney; }
    public void setLevelneedmoney(String levelneedmoney) { this.levelneedmoney = levelneedmoney; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
    public void setSecureLevel(int secureLevel) { this.secureLevel = secureLevel; }
    public String getAliNoPwdAuth() { return aliNoPwdAuth; }
    public void setAliNoPwdAuth(String aliNoPwdAuth) { this.aliNoPwdAuth = aliNoPwdAuth; }
    public AuthMessage getAuthMessage() { return authMessage; }
    public void setAuthMessage(AuthMessage authMessage) { this.authMessage = authMessage; }
    public float getPrivilinMoney() { return privilinMoney; }
    public void setPrivilinMoney(float privilinMoney) { this.privilinMoney = privilinMoney; }
    public int getRechargeRed() { return rechargeRed; }
    public void setRechargeRed(int rechargeRed) { this.rechargeRed = rechargeRed; }
    public int getVoucherNum() { return voucherNum; }
    public void setVoucherNum(int voucherNum) { this.voucherNum = voucherNum; }
    public void setPropNum(int propNum) { this.propNum = propNum; }
    public int getVipRedRound() { return vipRedRound; }
    public void setVipRedRound(int vipRedRound) { this.vipRedRound = vipRedRound; }
    public int getMessageTotalNum() { return messageTotalNum; }
    public void setMessageTotalNum(int messageTotalNum) { this.messageTotalNum = messageTotalNum; }
}
