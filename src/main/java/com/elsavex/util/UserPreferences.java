/*
 * A process-wide singleton that keeps the signed-in user's session and profile values in the
 * SharedPreferences file "app_conf". initContext must be called before any getter or setter,
 * because each one opens that file through the stored context, and a null context throws
 * NullPointerException. Every value has its own key, and a getter returns a fixed default when its
 * key is absent. Setters write with commit, which blocks the calling thread until the write
 * finishes; its success result is ignored.
 */
package com.elsavex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsavex.model.enums.LoginType;

/**
 * UserPreferences
 *
 */
public class UserPreferences {

    private static final String TAG = UserPreferences.class.getSimpleName();
    private Context context;
    private boolean initialized;

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object and
     * needs no locking.
     */
    private static UserPreferences instance = new UserPreferences();

    private UserPreferences() {

    }

    public static UserPreferences getInstance() {
        return instance;
    }

    /**
     * 初始化context
     */
    public void initContext(Context ctx) {
        // Only the first call has any effect; later calls, even with a different context, are
        // ignored.
        if (!initialized) {
            initialized = true;
            this.context = ctx;
        }
    }

    /**
     * Returns "" rather than null when no token has been saved, so callers test for blank.
     */
    public String getLoginToken() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("loginToken", "");
    }

    /**
     * As with the other string setters, putString with null removes the key, so the getter then
     * returns its "" default again.
     */
    public void setLoginToken(String token) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("loginToken", token);
        editor.commit();
    }

    /**
     * Reads deviceIdKey and returns "" until setDeviceId has stored a value.
     */
    public String getDeviceId() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("deviceIdKey", "");
    }

    public void setDeviceId(String deviceId) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("deviceIdKey", deviceId);
        editor.commit();
    }

    /**
     * Reads mobileKey and returns "" when nothing is stored.
     */
    public String getMobile() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("mobileKey", "");
    }

    public void setMobile(String mobile) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("mobileKey", mobile);
        editor.commit();
    }

    /**
     * Reads accountKey and returns "" when nothing is stored.
     */
    public String getAccount() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("accountKey", "");
    }

    public void setAccount(String account) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("accountKey", account);
        editor.commit();
    }

    /**
     * Returns 0 when no count is stored.
     */
    public long getLoginCount() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getLong("userLoginCount", 0l);
    }

    /**
     * Replaces the stored count outright, so incrementing means reading with getLoginCount, adding
     * one and writing it back.
     */
    public void setLoginCount(long loginCount) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("userLoginCount", loginCount);
        editor.commit();
    }

    /**
     * Reads defaultSystemIMEI and returns "" until a value is saved.
     */
    public String getDefaultImei() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("defaultSystemIMEI", "");
    }

    public void setDefaultImei(String imei) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("defaultSystemIMEI", imei);
        editor.commit();
    }

    /**
     * Defaults to false; setCloudHistoryClosed writes the same close_yunwan_history key, despite
     * the different method names.
     */
    public boolean isCloseHistory() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getBoolean("close_yunwan_history", false);
    }

    public void setCloudHistoryClosed(boolean isClose) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("close_yunwan_history", isClose);
        editor.commit();
    }

    /**
     * Reads xgTokenKey and returns "" when nothing is stored.
     */
    public String getXgToken() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("xgTokenKey", "");
    }

    public void setXgToken(String xgToken) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("xgTokenKey", xgToken);
        editor.commit();
    }

    /**
     * m_feed_back, m_actcode, m_forget_pwd and m_share_info each hold one string; each getter
     * returns "" until its setter has run.
     */
    public String getFeedback() {
        SharedPreferences settings = context.getSharedPreferences(
                "app_conf",
                Context.MODE_APPEND);
        return settings.getString("m_feed_back", "");
    }

    public void setFeedback(String feedback) {
        SharedPreferences settings = context.getSharedPreferences(
                "app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("m_feed_back", feedback);
        editor.commit();
    }

    public String getActCode() {
        SharedPreferences settings = context.getSharedPreferences(
                "app_conf",
                Context.MODE_APPEND);
        return settings.getString("m_actcode", "");
    }

    public void setActCode(String actCode) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("m_actcode", actCode);
        editor.commit();
    }

    public String getForgetPwd() {
        SharedPreferences settings = context.getSharedPreferences(
                "app_conf",
                Context.MODE_APPEND);
        return settings.getString("m_forget_pwd", "");
    }

    public void setForgetPwd(String forgetPwd) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("m_forget_pwd", forgetPwd);
        editor.commit();
    }

    public String getShareInfo() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("m_share_info", "");
    }

    public void setShareInfo(String shareInfo) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("m_share_info", shareInfo);
        editor.commit();
    }

    /**
     * Reads userPrivilinKey and returns "" when nothing is stored.
     */
    public String getUserPrivilin() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("userPrivilinKey", "");
    }

    public void setUserPrivilin(String userKey) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userPrivilinKey", userKey);
        editor.commit();
    }

    /**
     * 用户登录类型
     */
    public void setLoginType(LoginType type) {
        // Stores the int from type.getType(), not the enum name; a null type throws before
        // anything is written.
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("userLoginType", type.getType());
        editor.commit();
    }

    /**
     * 获取上次登录方式
     */
    public LoginType getLoginType() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        // Uses 1 when no type has been stored; LoginType.valueOf(int) maps the int back to a type.
        int loginTypeInt = settings.getInt("userLoginType", 1);
        return LoginType.valueOf(loginTypeInt);
    }

    /**
     * 设置secureLevel
     */
    public void setSecureLevel(int secureLevel) {
        // secureLevelKey is separate from the safeLevel key below; the two values are never
        // linked.
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("secureLevelKey", secureLevel);
        editor.commit();
    }

    /**
     * 获取secureLevel
     */
    public int getSecureLevel() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        // Returns 0 when no level is stored.
        int secureLevel = settings.getInt("secureLevelKey", 0);
        return secureLevel;
    }

    /**
     * 设置safeLevel
     */
    public void setSafeLevel(int safeLevel) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("safeLevel", safeLevel);
        editor.commit();
    }

    /**
     * 获取safeLevel
     */
    public int getSafeLevel() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        // Returns 0 when no level is stored.
        int safeLevel = settings.getInt("safeLevel", 0);
        return safeLevel;
    }

    /**
     * 设置金币
     */
    public void setMoney(float money) {
        // Stored as a float, so amounts carry float precision.
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("moneyKey", money);
        editor.commit();
    }

    /**
     * 获取金币
     */
    public float getMoney() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        // Returns 0 when no amount is stored.
        float money = settings.getFloat("moneyKey", 0);
        return money;
    }

    /**
     * 是否需要输入邀请码
     */
    public boolean isInviteCodeEnabled() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        // Defaults to true, so until setInviteCodeEnabled(false) is called an invite code counts
        // as required.
        return settings.getBoolean("inviteCodeKey", true);
    }

    /**
     * 设置是否需要输入邀请码
     */
    public void setInviteCodeEnabled(boolean enabled) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("inviteCodeKey", enabled);
        editor.commit();
    }

    /**
     * 获取本用户用户名
     */
    public String getLocalUserName() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        // Reads localUserNameKey and returns "" when nothing is stored.
        return settings.getString("localUserNameKey", "");
    }

    /**
     * 设置本用户用户名
     */
    public void setLocalUserName(String userName) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("localUserNameKey", userName);
        editor.commit();
    }

    /**
     * 获取本用户头像路径
     */
    public String getUserHeadIcon() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("userHeadIconKey", "");
    }

    /**
     * 设置本用户头像路径
     */
    public void setUserHeadIcon(String headIcon) {
        // A null or whitespace-only value is stored as "", so the getter never returns null; for
        // example "  " becomes "". Non-blank values are stored untrimmed.
        if (StringUtils.isBlank(headIcon)) {
            headIcon = "";
        }
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userHeadIconKey", headIcon);
        editor.commit();
    }

    /**
     * 获取本用户昵称
     *
     */
    public String getUserNickName() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        return settings.getString("userNickNameKey", "");
    }

    /**
     * 设置本用户昵称
     *
     */
    public void setUserNickName(String nickName) {
        // Same normalisation as setUserHeadIcon: null or whitespace-only input becomes "".
        if (StringUtils.isBlank(nickName)) {
            nickName = "";
        }
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userNickNameKey", nickName);
        editor.commit();
    }

    /**
     * 获取用户id
     *
     */
    public long getUserId() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        // Returns 0 when no user id is stored.
        return settings.getLong("userIdKey", 0l);
    }

    /**
     * 设置用户id
     *
     */
    public void setUserId(long userId) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("userIdKey", userId);
        editor.commit();
    }

    /**
     * 获取用户vip等级
     *
     */
    public int getVip() {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        // Returns 0 when no VIP level is stored.
        return settings.getInt("vipKey", 0);
    }

    /**
     * 设置用户vip等级
     *
     */
    public void setVip(int vip) {
        SharedPreferences settings = context.getSharedPreferences("app_conf",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("vipKey", vip);
        editor.commit();
    }
}
