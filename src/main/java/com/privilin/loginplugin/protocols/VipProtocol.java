/*
 * Fetches VIP details for a given user id and copies them into the ZHUserInfo singleton.
 * queryVipInfo stores the id and calls request, and buildParams pairs it with the session token.
 * On success parseResponse updates only the fields present in the reply and returns the singleton
 * itself as the result data.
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
 * VIP信息协议
 */
public final class VipProtocol extends BaseProtocol {

    public VipProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    public final void queryVipInfo(String userId) {
        HashMap params = new HashMap();
        params.put("userId", userId);
        request(params);
    }

    @Override
    protected final List buildParams() {
        HashMap params = (HashMap) getParams();
        // The user id comes from the caller, not from ZHUserInfo, while the token still comes from
        // UserSession.
        return standardParams("get_vip_info", (String) params.get("userId"), UserSession.getInstance().getToken());
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        ResponseResult result = check(new ServerResponse(option));
        JSONObject json = new JSONObject(option);
        if (result.success) {
            ZHUserInfo info = ZHUserInfo.getInstance();
            // Each field is set only when present, so a reply without viplevel keeps the previous
            // level.
            if (json.has("viplevel")) info.setViplevel(json.getString("viplevel"));
            if (json.has("upneedmoney")) info.setUpneedmoney(json.getString("upneedmoney"));
            if (json.has("levelneedmoney")) info.setLevelneedmoney(json.getString("levelneedmoney"));
            if (json.has("ali_no_pwd_auth")) info.setAliNoPwdAuth(json.getString("ali_no_pwd_auth"));
            result.data = info;
        }
        return result;
    }

    @Override
    protected final String getTitle() {
        return "VIP信息协议";
    }
}
