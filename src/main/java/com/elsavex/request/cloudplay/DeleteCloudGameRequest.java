/*
 * Builds a request that deletes one cloud game: the constructor packs user, session, app id, os
 * and the fixed value 3 into the action info held by requestInfo, and the reply body is never
 * parsed.
 */
package com.elsavex.request.cloudplay;

import android.content.Context;

import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.network.cloudplay.DeleteCloudGameActionInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

/**
 * 删除云玩戏
 */
public class DeleteCloudGameRequest extends ActionRequest {

	public DeleteCloudGameRequest(Context context, String userId, String sessionId, long appId, String os, 
			RequestCallback callback) {
		super(callback);
		
		this.requestInfo = new RequestInfo(context, new DeleteCloudGameActionInfo(
				userId, sessionId, appId, os, 3));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		// Returns null for every reply, so the result of this request carries no parsed content.
		return null;
	}

	@Override
	protected String getTag() {
		return "DeleteCloudGameRequest";
	}

}
