/*
 * Requests a security code for a user name under action code 1007. The SecurityCodeType travels in
 * the bean together with the user id and token. parseResponse discards the response and always
 * returns null.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.enums.SecurityCodeType;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

public class GetSecurityCodeRequest extends ActionRequest {
	
	public GetSecurityCodeRequest(Context context, String userName, SecurityCodeType codeType,
			String userId, String token, RequestCallback callback) {
		super(callback);
		
		// The SecurityCodeType in the fourth position picks this bean constructor over the
		// four-String one, so the argument order differs from this constructor's own parameter
		// list.
		HMUserActionInfoBean userInfo  = new HMUserActionInfoBean(userName, userId, token, codeType);
		UserActionInfo actionInfo = new UserActionInfo(1007, userInfo);
		requestInfo = new RequestInfo(context, actionInfo);
	}

	@Override
	protected Object parseResponse(JSONObject response) {
		
		return null;
	}

	@Override
	protected String getTag() {
		
		return "GetSecurityCodeRequest";
	}

}
