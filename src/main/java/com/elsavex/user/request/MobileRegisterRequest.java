/*
 * Registers a user by mobile number under action code 1003, sending the number, secCode, nickname
 * and xgToken. parseResponse turns the reply's userInfo object into an HMUserInfoBean. The same
 * userInfo-to-bean parsing appears in the login, nickname and head upload requests of this
 * package.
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

import org.json.JSONObject;

public class MobileRegisterRequest extends ActionRequest {
	
	public MobileRegisterRequest(Context context, String mobileNumber, String secCode, String nickName,
			String xgToken, RequestCallback callback) {
		super(callback);
		
		// This is the same three-String bean constructor that ForgetPasswordRequest uses, so the
		// third slot here carries a nickname where that request passes a password.
		HMUserActionInfoBean userInfo = new HMUserActionInfoBean(mobileNumber, secCode, nickName);
		userInfo.setXgToken(xgToken);
		UserActionInfo actionInfo = new UserActionInfo(1003
				, userInfo);
		requestInfo = new RequestInfo(context, actionInfo);
	}

	@Override
	protected Object parseResponse(JSONObject response) {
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
		
		return "MobileRegisterRequest";
	}
}
