/*
 * Packs a user name, secCode and new password into an HMUserActionInfoBean and sends it under
 * action code 1004. parseResponse always yields null, whatever the response body holds.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

public class ForgetPasswordRequest extends ActionRequest {
	
	public ForgetPasswordRequest(Context context, String userName, String secCode, String password,
			RequestCallback callback) {
		super(callback);
		
		// No xgToken is set here, unlike the registration and login requests in this package.
		HMUserActionInfoBean userInfo = new HMUserActionInfoBean(userName, secCode, password);
		UserActionInfo actionInfo = new UserActionInfo(1004, userInfo);
		requestInfo = new RequestInfo(context, actionInfo);
	}
	
	@Override
	protected Object parseResponse(JSONObject response) {
		
		return null;
	}
	
	@Override
	protected String getTag() {
		
		return "ForgetPasswordRequest";
	}

}
