/*
 * Builds the request for action code 1006 from a user name, user id, secCode and nickname, with
 * password and xgToken added to the bean through setters. Its parseResponse ignores the response
 * and always returns null.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

public class BindMobileRequest extends ActionRequest {
	
	public BindMobileRequest(Context context, String userId, String userName, String secCode, String nickName, String password, 
			String xgToken, RequestCallback callback) {
		super(callback);
		
		// The user name comes before the user id here, the reverse of the order of this
		// constructor's own parameters.
		HMUserActionInfoBean userInfo = new HMUserActionInfoBean(userName, userId, secCode, nickName);
		userInfo.setPassword(password);
		userInfo.setXgToken(xgToken);		
		UserActionInfo actionInfo = new UserActionInfo(1006, userInfo);
		requestInfo = new RequestInfo(context, actionInfo);
	}
	
	@Override
	protected Object parseResponse(JSONObject response) {
		
		return null;
	}
	
	@Override
	protected String getTag() {
			
		return "BindMobileRequest";
	}
    
}
