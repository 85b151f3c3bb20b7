/*
 * Sends a picture string with the user token and xgToken under action code 1015. It uses the same
 * five-argument bean constructor as UpdateUserNicknameRequest, but with a zero user id and 2 as
 * the last argument. parseResponse turns the reply's userInfo object into an HMUserInfoBean.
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

public class UploadUserHeadRequest extends ActionRequest {

	public UploadUserHeadRequest(Context context,
			String userToken, String picture, String xgToken, RequestCallback callback) {
		super(callback);

		HMUserActionInfoBean userInfo = new HMUserActionInfoBean(0L, userToken, picture, xgToken, 2);

		UserActionInfo actionInfo = new UserActionInfo(1015, userInfo);

		requestInfo = new RequestInfo(context, actionInfo);
	}

	@Override
	protected Object parseResponse(JSONObject response) {

		HMUserInfoBean infoBean = new HMUserInfoBean();
		try {
			JSONObject infoJsonObject = response.optJSONObject("userInfo");

            // A missing userInfo makes toString throw a NullPointerException. The catch absorbs
            // it, leaving the empty bean created above as the result.
            infoBean = JsonUtils.fromJson(infoJsonObject.toString(), HMUserInfoBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return infoBean;
	}

	@Override
	protected String getTag() {

		return "UploadUserHeadRequest";
	}
}
