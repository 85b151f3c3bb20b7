/*
 * Sends the tourist_login command with the ZHUserInfo user id and UserSession token as they stand
 * when buildParams runs. The reply is passed to checkUser, like the other login commands.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;

import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.UserSession;
import com.privilin.loginplugin.ZHUserInfo;

import org.json.JSONException;

import java.util.List;

/**
 * 游客登录协议
 */
public final class TouristLoginProtocol extends BaseProtocol {

    public TouristLoginProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    @Override
    protected final List buildParams() {
        return standardParams("tourist_login", ZHUserInfo.getInstance().getUserId(), UserSession.getInstance().getToken());
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        return checkUser(option);
    }

    @Override
    protected final String getTitle() {
        return "游客登录协议";
    }
}
