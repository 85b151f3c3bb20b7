/*
 * Asks the server for update information and parses the appUpdateInfo object of the reply; a
 * constructor flag also shortens the request timeout.
 */
package com.elsavex.request.usermessage;

import android.content.Context;

import com.elsavex.model.entity.network.base.ActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.system.UpdateInfoBean;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

public class CheckUpdateRequest extends ActionRequest {
	
	
	/**
	 * When true, getTimeoutMs returns 2000 ms instead of the base class timeout.
	 */
	private boolean isTryCatchExeception;
	
	public CheckUpdateRequest(Context context, boolean isTryCatchExeception, RequestCallback callback) {
		super(callback);
		this.isTryCatchExeception = isTryCatchExeception;
		this.requestInfo = new RequestInfo(context, new ActionInfo(4003));
	}
	
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		// Three outcomes: appUpdateInfo absent gives null, present and mappable gives the parsed
		// bean, and a mapping exception leaves this empty bean because the assignment never
		// completes.
		UpdateInfoBean updateInfoBean = new UpdateInfoBean();
		try {
			JSONObject jsonObject = jObj.optJSONObject("appUpdateInfo");
			updateInfoBean = jsonObject != null ? JsonUtils.fromJson(jsonObject.toString(), UpdateInfoBean.class) : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateInfoBean;
	}
	
	@Override
    protected int getTimeoutMs() {
    	if (isTryCatchExeception) {
			return 2000;
		}else {
			return super.getTimeoutMs();
		}
    }
	
	
	@Override
	protected String getTag() {
		return CheckUpdateRequest.class.getSimpleName();
	}
	
	
	
	
}
