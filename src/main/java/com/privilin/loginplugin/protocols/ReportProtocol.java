/*
 * Sends the report command with the singleton user id and session token. On success the reply's
 * user name is returned in the result data.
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
 * 用户上报协议
 */
public final class ReportProtocol extends BaseProtocol {

    public ReportProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    @Override
    protected final List buildParams() {
        return standardParams("report", ZHUserInfo.getInstance().getUserId(), UserSession.getInstance().getToken());
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        ResponseResult result = check(new ServerResponse(option));
        JSONObject json = new JSONObject(option);
        if (result.success) {
            HashMap data = new HashMap();
            // optString with a null fallback leaves userName null when the reply has no user_name
            // field, rather than an empty string.
            data.put("userName", json.optString("user_name", null));
            result.data = data;
        }
        return result;
    }

    @Override
    protected final String getTitle() {
        return "用户上报协议";
    }
}
