/*
 * Sends the user's filled-in feedback form, given as a list of option beans, to the server;
 * nothing in the reply is read by this class.
 */
package com.elsavex.request.cloudplay;

import android.content.Context;

import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.network.cloudplay.FeedbackActionInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import java.util.List;

import org.json.JSONObject;

public class SubmitFeedbackRequest extends ActionRequest {
	
	public SubmitFeedbackRequest(Context context, List<HMCloudPlayFeedbackOptionBean> formOptionList, 
			RequestCallback callback) {
		super(callback);
		
		this.requestInfo = new RequestInfo(context, new FeedbackActionInfo(formOptionList));
	}

	@Override
	protected Object parseResponse(JSONObject jObj) {
		// Returns null for every reply, so the result holds no parsed content.
		return null;
	}

	@Override
	protected String getTag() {
		return SubmitFeedbackRequest.class.getSimpleName();
	}

}
