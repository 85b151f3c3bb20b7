/*
 * Fetches search keywords under whichever action id the caller passes and maps the keywordInfo
 * object of the reply onto an HMKeywordBean.
 */
package com.elsavex.request.search;

import android.content.Context;

import com.elsavex.model.entity.HMKeywordBean;
import com.elsavex.model.entity.network.base.ActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

/**
 * 获取搜索关键字列表
 */
public class GetKeywordResultRequest extends ActionRequest {
	
	public GetKeywordResultRequest(Context context, int actionId,
			RequestCallback callback) {
		super(callback);
		this.requestInfo = new RequestInfo(context, new ActionInfo(actionId));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		// Default result: when keywordInfo is absent, optJSONObject gives null, the toString call
		// throws, and the catch leaves this empty bean to be returned.
		HMKeywordBean keywordBean = new HMKeywordBean();
		try {
			JSONObject jsonObject = jObj.optJSONObject("keywordInfo");
            keywordBean = JsonUtils.fromJson(jsonObject.toString(), HMKeywordBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keywordBean;
	}

	@Override
	protected String getTag() {
		return "GetKeywordResultRequest";
	}

}
