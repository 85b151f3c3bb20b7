/*
 * Sends a statistics event (type, event, value and network type) to the account server. report
 * collects the fields and calls request. buildParams adds the singleton user id and token, and the
 * reply only goes through check.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;

import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.UserSession;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.payPlugin.ParamUtils;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * 统计上报协议
 */
public final class StatisticsProtocol extends BaseProtocol {

    public StatisticsProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    public final void report(String type, String event, String value, Context context) {
        HashMap params = new HashMap();
        params.put("type", type);
        params.put("event", event);
        params.put("value", value);
        // The network type is sampled from the given context when report is called, not when the
        // request is built. String.valueOf turns a null result into the text "null".
        params.put("netType", String.valueOf(ParamUtils.getNetType(context)));
        request(params);
    }

    @Override
    protected final List buildParams() {
        HashMap params = (HashMap) getParams();
        return standardParams("statistics", ZHUserInfo.getInstance().getUserId(), UserSession.getInstance().getToken(),
                "st_type", (String) params.get("type"), "st_event", (String) params.get("event"),
                "st_value", (String) params.get("value"), "nt", (String) params.get("netType"));
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        return check(new ServerResponse(option));
    }

    @Override
    protected final String getTitle() {
        return "统计上报协议";
    }
}
