/*
 * Lazily created singleton holding a user id, login token and user name. Only the id can be read
 * back, and every caller of getInstance shares the same instance.
 */
package com.privilin.loginplugin;

/**
 * 支付用户信息, 登录成功时交给 OnLoginListener
 */
public class ZHPayUserInfo {
    private static ZHPayUserInfo instance;

    private String userId;
    private String loginToken;
    private String userName;

    public static synchronized ZHPayUserInfo getInstance() {
        if (instance == null) instance = new ZHPayUserInfo();
        return instance;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
    public void setUserName(String userName) { this.userName = userName; }
}
