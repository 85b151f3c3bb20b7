/*
 * Reports to the account server that a message was shown. reportMessageShown stores the message id
 * and type and calls request. buildParams then adds the user id and token, and the reply only goes
 * through check.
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
 * 消息展示上报协议
 */
public final class MessageReportProtocol extends BaseProtocol {

    public MessageReportProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    public final void reportMessageShown(String messageId, String type) {
        HashMap params = new HashMap();
        params.put("messageId", messageId);
        params.put("type", type);
        request(params);
    }

    @Override
    protected final List buildParams() {
        HashMap params = (HashMap) getParams();
        // User id and token are read from the singletons when buildParams runs, not when
        // reportMessageShown was called. A login change in between is therefore reflected.
        return standardParams("report_message", ZHUserInfo.getInstance().getUserId(), UserSession.getInstance().getToken(),
                "msg_id", (String) params.get("messageId"), "msg_type", (String) params.get("type"));
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        return check(new ServerResponse(option));
    }

    @Override
    protected final String getTitle() {
        return "消息展示上报协议";
    }
}
