/*
 * Requests the feedback form definition and parses its option list into a typed list of feedback
 * option beans, using FeedbackFormTypeToken for the element type.
 */
package com.elsavex.request.cloudplay;

import android.content.Context;

import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;
import com.elsavex.model.entity.network.base.ActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFeedbackFormRequest extends ActionRequest {

	public GetFeedbackFormRequest(Context context, RequestCallback callback) {
		super(callback);
		
		this.requestInfo = new RequestInfo(context, 
				new ActionInfo(4005));
	}

	@Override
	protected Object parseResponse(JSONObject jObj) {
		List<HMCloudPlayFeedbackOptionBean> formOptionList = null;
		try {
			// getJSONArray throws if feedbackFormPropInfos is missing or is not an array, so that
			// case ends in the catch and returns null.
			JSONArray formOptionJArray = jObj.getJSONArray("feedbackFormPropInfos");
			if (formOptionJArray != null) {
				// The token's parameterized type tells Gson to build each element as a feedback
				// option bean; a plain List class would lose the element type.
				Type type = new FeedbackFormTypeToken(this).getType();
				formOptionList = JsonUtils.fromJson(formOptionJArray.toString(), type);
			}
		} catch (Exception e) {
			formOptionList = null;
			e.printStackTrace();
		}
		return formOptionList;
	}

	@Override
	protected String getTag() {
		return GetFeedbackFormRequest.class.getSimpleName();
	}

}
