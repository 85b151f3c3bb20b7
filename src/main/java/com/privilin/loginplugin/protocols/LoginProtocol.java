/*
 * Sends the account-server login command and copies user fields from server replies into shared
 * state. login packs the user object and channel user id into a map and passes it to request.
 * buildParams later unpacks that map into the command list, taking the token from the UserSession
 * singleton. parseResponse hands the reply text to checkUser. readUser writes reply fields into
 * the ZHUserInfo singleton and returns that same object, so every holder of the singleton sees the
 * change.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;

import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.UserSession;
import com.privilin.loginplugin.ZHUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 登录协议: 用户 id 与令牌换取登录信息
 */
public final class LoginProtocol extends BaseProtocol {

    public LoginProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    public final void login(ZHUserInfo userInfo, String channelUserId) {
        HashMap params = new HashMap();
        params.put("userInfo", userInfo);
        params.put("channelUserId", channelUserId);
        request(params);
    }

    @Override
    protected final List buildParams() {
        HashMap params = (HashMap) getParams();
        ZHUserInfo userInfo = (ZHUserInfo) params.get("userInfo");
        // The user id comes from the userInfo passed to login, not from the ZHUserInfo singleton.
        // The token is whatever UserSession holds when buildParams runs.
        return standardParams("login", userInfo.getUserId(), UserSession.getInstance().getToken(), "lun", userInfo.getLocalUserName(),
                "cun", (String) params.get("channelUserId"));
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        return checkUser(option);
    }

    /** 把应答中的用户字段写入 ZHUserInfo 单例, 缺少的字段保持原值 */
    static ZHUserInfo readUser(JSONObject json) throws JSONException {
        ZHUserInfo info = ZHUserInfo.getInstance();
        if (json.has("mid")) info.setUserId(json.getString("mid"));
        if (json.has("user_name")) info.userName = json.getString("user_name");
        if (json.has("nickname")) info.setNickName(json.getString("nickname"));
        if (json.has("vtoken")) info.setLoginToken(json.getString("vtoken"));
        // The token goes to UserSession, not ZHUserInfo.
        if (json.has("token")) UserSession.getInstance().setToken(json.getString("token"));
        // money is read as text and then parsed. A non-numeric value throws NumberFormatException
        // after the earlier fields have already been written.
        if (json.has("money")) info.setPrivilinMoney(Float.valueOf(json.getString("money")));
        if (json.has("levelid")) info.setSecureLevel(json.getInt("levelid"));
        return info;
    }

    @Override
    protected final String getTitle() {
        return "登录";
    }
}
