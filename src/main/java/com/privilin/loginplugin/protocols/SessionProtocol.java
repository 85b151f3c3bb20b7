/*
 * Sends the session command with only the ZHUserInfo user id and the UserSession token, read when
 * buildParams runs. The reply is passed to checkUser.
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
 * 会话恢复协议
 */
public final class SessionProtocol extends BaseProtocol {

    public SessionProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    @Override
    protected final List buildParams() {
        return standardParams("session", ZHUserInfo.getInstance().getUserId(), UserSession.getInstance().getToken());
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        return checkUser(option);
    }

    @Override
    protected final String getTitle() {
        return "会话恢复协议";
    }
}
