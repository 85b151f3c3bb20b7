/*
 * Sends the refresh command with the singleton user id and session token, plus a network type and
 * time taken from the request map. The reply goes to checkUser.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;

import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.UserSession;
import com.privilin.loginplugin.ZHUserInfo;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * 刷新登录协议
 */
public final class RefreshProtocol extends BaseProtocol {

    public RefreshProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    @Override
    protected final List buildParams() {
        HashMap params = (HashMap) getParams();
        // String.valueOf turns a missing netType into the text "null" rather than leaving the
        // value out.
        return standardParams("refresh", ZHUserInfo.getInstance().getUserId(), UserSession.getInstance().getToken(),
                "nt", String.valueOf(params.get("netType")), "tm", (String) params.get("timeMillis"));
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        return checkUser(option);
    }

    @Override
    protected final String getTitle() {
        return "刷新登录协议";
    }
}
