/*
 * Fetches the user's system messages by user and session and parses the messageInfos field into a
 * list of HMSystemMessage through MessageListTypeToken.
 */
package com.elsavex.request.usermessage;

import android.content.Context;

import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class GetMessageListRequest extends ActionRequest {
	
	
	public GetMessageListRequest(Context context, String userId, String sessionId, RequestCallback callback) {
		super(callback);
		this.requestInfo = new RequestInfo(context, new UserActionInfo(2009, userId, sessionId));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		List<HMSystemMessage> messageList = null;
		try {
			Type type = new MessageListTypeToken(this).getType();
			// optString returns the field's JSON text, which Gson then parses with the list type;
			// any exception is caught and the result becomes null.
			messageList = JsonUtils.fromJson(jObj.optString("messageInfos").toString() , type);
		} catch (Exception e) {
			messageList = null;
			e.printStackTrace();
		}
		return messageList;
	}
	
	@Override
	protected String getTag() {
		return GetMessageListRequest.class.getSimpleName();
	}
	
	
	
	
}
