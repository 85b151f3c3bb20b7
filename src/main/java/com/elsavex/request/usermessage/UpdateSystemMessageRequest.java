/*
 * Sends a system-message update for the given user and session under action 2011; the reply is not
 * parsed and the result is always null.
 */
package com.elsavex.request.usermessage;

import android.content.Context;

import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.network.system.SystemMessageActionInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

public class UpdateSystemMessageRequest extends ActionRequest {
	
	
	public UpdateSystemMessageRequest(Context context, String userId, String sessionId, RequestCallback callback) {
		super(callback);
		this.requestInfo = new RequestInfo(context, new SystemMessageActionInfo(2011, userId, sessionId));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		return null;
	}
	
	@Override
	protected String getTag() {
		// This tag drops the Request suffix, so it does not match the class name.
		return "UpdateSystemMessage";
	}
	
}
