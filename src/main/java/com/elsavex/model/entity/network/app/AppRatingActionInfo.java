/*
 * Builds the request payload for rating an app. The constructor passes the action id to ActionInfo
 * and fills two maps, one with the app id and score and one with the account and token. Both maps
 * are serialized alongside the inherited action id.
 */
package com.elsavex.model.entity.network.app;

import com.elsavex.model.entity.network.base.ActionInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 游戏评价请求参数　
 */
public class AppRatingActionInfo extends ActionInfo implements Serializable {

    /**
     * 应用参数
     */
    private HashMap<String, Object> showAppInfo = new HashMap<String, Object>();

    /**
     * 用户参数
     */
    private HashMap<String, Object> userInfo;

    /**
     * 请求参数　
     */
    public AppRatingActionInfo(int actionId, String account, String token, String appId, int score) {
        super(actionId);
        showAppInfo.put("appId", appId);
        // The score sent is twice the value passed in, so a score of 4 goes out as 8; callers must
        // pass the unscaled value.
        showAppInfo.put("score", score * 2);
        // Unlike showAppInfo, userInfo is created here rather than at its declaration, so it
        // exists only once this constructor runs.
        userInfo = new HashMap<String, Object>();
        userInfo.put("account", account);
        userInfo.put("token", token);
    }

    public HashMap<String, Object> getShowAppInfo() {
        return showAppInfo;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public void setShowAppInfo(HashMap<String, Object> showAppInfo) {
        this.showAppInfo = showAppInfo;
    }

    public void setUserInfo(HashMap<String, Object> userInfo) {
        this.userInfo = userInfo;
    }
}
