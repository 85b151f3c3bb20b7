/*
 * Fetches a user's assets from the account server by sending the shared parameter set with action
 * "get_assets", the user id from the request map and the session token. A successful reply becomes
 * a ZHUserInfo that also carries voucher and prop counts.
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
 * 用户资产协议
 */
public final class AssetsProtocol extends BaseProtocol {

    public AssetsProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    @Override
    protected final List buildParams() {
        // The map passed to request must hold the user id under "userId"; if the key is missing,
        // null is passed on as the un parameter.
        HashMap params = (HashMap) getParams();
        return standardParams("get_assets", (String) params.get("userId"), UserSession.getInstance().getToken());
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        ResponseResult result = check(new ServerResponse(option));
        // The body is parsed even when check reports failure, so a reply that is not a JSON object
        // throws JSONException here, and doInBackground turns that into a RuntimeException.
        JSONObject json = new JSONObject(option);
        if (result.success) {
            ZHUserInfo info = LoginProtocol.readUser(json);
            // Both counts are optional in the reply; when absent, the values set by readUser stay
            // as they are.
            if (json.has("voucher_num")) info.setVoucherNum(json.getInt("voucher_num"));
            if (json.has("prop_num")) info.setPropNum(json.getInt("prop_num"));
            result.data = info;
        }
        return result;
    }

    @Override
    protected final String getTitle() {
        return "用户资产协议";
    }
}
