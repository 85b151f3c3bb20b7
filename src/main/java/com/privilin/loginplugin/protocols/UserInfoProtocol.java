/*
 * Fetches the current account's profile and copies the reply into shared singletons.
 * requestUserInfo stores the SDK's AppInfo2 under "appInfo" and calls request. buildParams reads
 * that entry back through getParams to assemble the posted pairs. parseResponse turns the server
 * reply into a ResponseResult. On success the fields land in the ZHUserInfo singleton and the
 * token in UserSession, so any other code reading those singletons sees the update. Code 1003 also
 * broadcasts a logout action scoped to the package.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;
import android.content.Intent;

import com.privilin.loginplugin.AppInfo2;
import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.UserSession;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.constants.ErrorCodes;
import com.privilin.loginplugin.bean.AuthMessage;
import com.privilin.loginplugin.encrypt.util.ZHEngyptor;
import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.payPlugin.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息协议
 */
public final class UserInfoProtocol extends BaseProtocol {

    public UserInfoProtocol(Context context) {
        super(ProtocolType.ACCOUNT, context);
    }

    @Override
    protected final ResponseResult parseResponse(Object response, String option) throws JSONException {
        // The reply is built from the option string through ServerResponse, and the response
        // argument is not read. Codes 1000 to 1003 each have a branch; any other code reaches the
        // return with no field set here.
        ResponseResult result = new ResponseResult();
        ServerResponse serverResponse = new ServerResponse(option);
        
        ZHUserInfo zhUserInfo = ZHUserInfo.getInstance();
        if (serverResponse.code == 1000) {
            result.success = true;
            JSONObject json = serverResponse.json;
            // Each key is copied only when present, so a missing key leaves the value from an
            // earlier call in the singleton instead of clearing it.
            if(json.has("mid")){
            	zhUserInfo.setUserId(json.getString("mid"));
            }
            if(json.has("money")){
            	// money arrives as a string and is parsed with Float.valueOf, so a non-numeric
            	// value throws NumberFormatException, which is not a JSONException.
            	zhUserInfo.setPrivilinMoney(Float.valueOf(json.getString("money")));
            }
            if(json.has("levelid")){
            	zhUserInfo.setSecureLevel(json.getInt("levelid"));
            }
            if(json.has("viplevel")){
            	zhUserInfo.setViplevel(json.getString("viplevel"));
            }
            if(json.has("upneedmoney")){
            	zhUserInfo.setUpneedmoney(json.getString("upneedmoney"));
            }
            if(json.has("levelneedmoney")){
            	zhUserInfo.setLevelneedmoney(json.getString("levelneedmoney"));
            }
            if(json.has("nickname")){
            	zhUserInfo.setNickName(json.getString("nickname"));
            }
            if(json.has("token")){
            	UserSession.getInstance().setToken(json.getString("token"));
            }
            
            if(json.has("vtoken")){
            	zhUserInfo.setLoginToken(json.getString("vtoken"));
            }
			if (json.has("unread_message_num")) {
				zhUserInfo.setMessageTotalNum(json.getInt("unread_message_num"));

			} 
			if (serverResponse.json.has("ali_no_pwd_auth")) {
				zhUserInfo.setAliNoPwdAuth(serverResponse.json.getString("ali_no_pwd_auth"));
			}
			// The getter reads the singleton, so when ali_no_pwd_auth is absent this test uses the
			// value kept from a previous reply. The auth message is built only when that value is
			// "0".
			if ("0".equals(zhUserInfo.getAliNoPwdAuth()) && serverResponse.json.has("ali_no_pwd_auth_message")) {
				JSONObject authInfo = serverResponse.json.getJSONObject("ali_no_pwd_auth_message");
				AuthMessage authMessage = new AuthMessage();
				if (authInfo.has("title"))
					authMessage.setTitle(authInfo.getString("title"));
				if (authInfo.has("content"))
					authMessage.setContent(authInfo.getString("content"));
				zhUserInfo.setAuthMessage(authMessage);
			}
            
            
            // The data is the singleton itself, so callers share it and see any later changes made
            // to it.
            result.data = zhUserInfo;
        } else if (serverResponse.code == 1001) {
            result.success = false;
            result.code = serverResponse.code;
            result.message = serverResponse.message;
        } else if (serverResponse.code == 1002) {
            result.success = false;
            result.code = serverResponse.code;
            result.message = ErrorCodes.ERROR_1002_MESSAGE;
        } else if (serverResponse.code == 1003) {
            result.success = false;
            result.code = serverResponse.code;
            result.message = ErrorCodes.ERROR_1003_MESSAGE;
            Intent i = new Intent();
            // The action is the package name plus ".logout"; for a package com.example.game it is
            // com.example.game.logout.
            String action = context.getPackageName()+".logout";
            i.setAction(action);
            context.sendBroadcast(i);
        }

        return result;
    }

    public final void requestUserInfo() {
        HashMap reqData = new HashMap();
        AppInfo2 appInfo = ZHLoginSDK.getInstance().getAppInfo();
        reqData.put("appInfo", appInfo);
        request(reqData);
    }

    @Override
    protected final List buildParams() {
        // Expects the map placed by requestUserInfo. Without an "appInfo" entry, appInfo is null
        // and appInfo.appId throws NullPointerException.
        HashMap params = (HashMap) getParams();
        AppInfo2 appInfo = (AppInfo2) params.get("appInfo");
        List data = new ArrayList();
        ParamUtils.addParam(data, "cfg", appInfo.appId);
        String channel = ZHLoginSDK.getInstance().getChannel();
        String source = ZHLoginSDK.getInstance().getSettingsStore().getToken();
        // Both null and empty channels skip the nea pair. The equals call is made on the literal,
        // so a null channel does not throw before the null test.
        if (!"".equals(channel) && channel != null)
            ParamUtils.addOptionalParam(data, "nea", channel);

        ParamUtils.addParam(data, "ixq", ParamUtils.getIxq(ZHLoginSDK.getInstance().getUserStateStore()));
        ParamUtils.addParam(data, "dr", ParamUtils.getDr(ZHLoginSDK.getInstance().getUserStateStore()));
        ParamUtils.addParam(data, "sq", "1.1.9.7");
        ParamUtils.addParam(data, "un", ZHUserInfo.getInstance().getUserId());
        // The first group goes through ZHEngyptor.encrypt with "uks" and becomes the list that
        // every later pair is appended to.
        List<NameValuePair> result = ZHEngyptor.encrypt(data, "uks").toList();

        List data2 = new ArrayList();
        // The token pair is added only when the settings store returns one.
        if (source != null) {
            ParamUtils.addParam(data2, "token", source);
        }
       
        ParamUtils.addOptionalParam(data2, "oc", ZHLoginSDK.getInstance().getChannelId());
        ParamUtils.addParam(data2, "request_source", ZHLoginSDK.getInstance().getAppInfo().getRequestSource());

        List<NameValuePair> result2 = ZHEngyptor.encrypt(data2);
        result.addAll(result2);
        // The action name is appended after both encrypt calls, so it is sent as a plain pair at
        // the end of the list.
        result.add(new BasicNameValuePair("a", "get_user_info"));
        
        return result;
    }

    @Override
    protected final String getTitle() {
        return "获取用户信息";
    }
}
