/*
 * Logs in with a map of Weixin account fields plus a token under action code 1011, and maps the
 * reply's userInfo object to an HMUserInfoBean. The map and token go to a dedicated bean
 * constructor, and no xgToken is set.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

public class UserLoginWithWeixinRequest extends ActionRequest {

	public UserLoginWithWeixinRequest(Context context,
									  Map<String, String> weixinInfo, String token, RequestCallback callback) {
		super(callback);
		
		HMUserActionInfoBean userInfo = new HMUserActionInfoBean(weixinInfo, token);
				
		UserActionInfo actionInfo = new UserActionInfo(1011, userInfo);
		
		requestInfo = new RequestInfo(context, actionInfo);
	}

	@Override
	protected Object parseResponse(JSONObject response) {
		// Returned unchanged when userInfo is absent or when fromJson throws, so a failed parse
		// and an empty reply give the same empty bean.
		HMUserInfoBean infoBean = new HMUserInfoBean();
		
		try {
			JSONObject infoJsonObject = response.optJSONObject("userInfo");
			if (infoJsonObject != null) {
				infoBean = JsonUtils.fromJson(infoJsonObject.toString(), HMUserInfoBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return infoBean;
	}

	@Override
	protected String getTag() {
			
		return "UserLoginWithWeixinRequest";
	}

}
