/*
 * Builds the account-server logout command and checks its reply. The map passed to request must
 * hold userId and token strings. buildParams sends those instead of the singleton values, and
 * parseResponse only wraps the reply in a ServerResponse for check.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;

import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * 注销协议
 */
public final class LogoutProtocol extends BaseProtocol {

    public LogoutProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    @Override
    protected final List buildParams() {
        HashMap params = (HashMap) getParams();
        return standardParams("logout", (String) params.get("userId"), (String) params.get("token"));
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        return check(new ServerResponse(option));
    }

    @Override
    protected final String getTitle() {
        return "注销协议";
    }
}
