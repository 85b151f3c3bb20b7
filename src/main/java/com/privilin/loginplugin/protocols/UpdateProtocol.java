/*
 * Asks the account server about updates and, on success, gathers login switches, service fields
 * and image-and-text messages into one map. The request map must hold an AppInfo2 under appInfo
 * and a checkLocalMode value. parseResponse puts the map in result.data only when check reports
 * success; on failure data is left untouched.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;

import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.AppInfo2;
import com.privilin.loginplugin.UserSession;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.bean.ZHMessageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 检查更新协议, 同时取得登录方式开关、客服信息和待展示的图文消息
 */
public final class UpdateProtocol extends BaseProtocol {

    public UpdateProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    @Override
    protected final List buildParams() {
        HashMap params = (HashMap) getParams();
        AppInfo2 appInfo = (AppInfo2) params.get("appInfo");
        // appInfo must be present, since its appVersion is read directly. checkLocalMode goes
        // through String.valueOf, so true becomes "true" and a missing value becomes "null".
        return standardParams("check_update", ZHUserInfo.getInstance().getUserId(), UserSession.getInstance().getToken(),
                "ver", appInfo.appVersion, "lm", String.valueOf(params.get("checkLocalMode")));
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        ResponseResult result = check(new ServerResponse(option));
        if (result.success) {
            JSONObject json = new JSONObject(option);
            HashMap map = new HashMap();
            for (String key : new String[]{"isForceUpdate", "isTestMode", "isDataExsit", "isShowTouristLogin", "isShowWXLogin"}) {
                // optBoolean gives false for a missing or non-boolean field, so an absent switch
                // reads as off.
                map.put(key, json.optBoolean(key));
            }
            for (String key : new String[]{"version", "app_webview_url", "clientData", "phone", "pay_custom_service", "regPhone"}) {
                // Missing string fields become empty strings, not null.
                map.put(key, json.optString(key));
            }
            List infos = new ArrayList();
            JSONArray array = json.optJSONArray("messageInfos");
            // A missing messageInfos array yields an empty list, never null. A non-object element
            // makes getJSONObject throw JSONException.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject m = array.getJSONObject(i);
                // A missing type becomes 0 and missing id or picture URLs become empty strings.
                infos.add(new ZHMessageInfo(m.optInt("type"), new ZHMessageInfo.ImageAndTextMessage(m.optString("id"),
                        m.optString("h_picture_url"), m.optString("v_picture_url"))));
            }
            map.put("messageInfos", infos);
            result.data = map;
        }
        return result;
    }

    @Override
    protected final String getTitle() {
        return "检查更新";
    }
}
