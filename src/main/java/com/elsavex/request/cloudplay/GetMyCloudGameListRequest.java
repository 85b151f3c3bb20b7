/*
 * Requests a page of the user's cloud games, identified by user and session, with offset, size, an
 * upgrade flag and the data-get type, and parses the reply into a CloudGameListBean.
 */
package com.elsavex.request.cloudplay;

import android.content.Context;

import com.elsavex.model.entity.cloudplay.CloudGameListBean;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.network.cloudplay.CloudGameListActionInfo;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户云玩戏列表
 */
public class GetMyCloudGameListRequest extends ActionRequest {
	
	
	public GetMyCloudGameListRequest(Context context, String userId, String sessionId, int offset, int size, int upgradeFlag, DataGetType dataGetType, RequestCallback callback) {
		super(callback);
		
		this.requestInfo = new RequestInfo(context, new CloudGameListActionInfo(2002, userId, sessionId, offset, size, upgradeFlag, dataGetType));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		// Starts from an empty bean so callers get a non-null result even when the list is missing
		// or parsing fails.
		CloudGameListBean bean = new CloudGameListBean();
		try {
			JSONArray showAppInfosJArray = jObj.optJSONArray("showAppInfos");
			if (showAppInfosJArray != null) {
				// The presence of showAppInfos only decides whether to parse; the whole reply
				// object, not just that array, is mapped onto the bean.
				bean = JsonUtils.fromJson(jObj.toString(), CloudGameListBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	@Override
	protected String getTag() {
		return "GetMyCloudGameListRequest";
	}
}
