/*
 * Fetches the cloud-play strategy for one app and turns the reply into a strategy bean, attaching
 * the app's info when the reply carries it.
 */
package com.elsavex.request.cloudplay;

import android.content.Context;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.cloudplay.HMCloudPlayStrategyBean;
import com.elsavex.model.entity.network.app.GetAppActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

/**
 * 获取云玩戏策略信息
 */
public class GetCloudStrategyRequest extends ActionRequest {
	
	public GetCloudStrategyRequest(Context context, long appId, RequestCallback callback) {
		super(callback);
		this.requestInfo = new RequestInfo(context, new GetAppActionInfo(2007, appId));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		HMCloudPlayStrategyBean cloudStrategyBean = null;
		try {
			// getJSONObject throws when cpStrategyInfo is missing, so a reply without it ends in
			// the catch and yields null.
			JSONObject strategyJObj = jObj.getJSONObject("cpStrategyInfo");
			if (strategyJObj != null) {
				cloudStrategyBean = JsonUtils.fromJson(strategyJObj.toString() , HMCloudPlayStrategyBean.class);
				//appInfo
				JSONObject appInfoJObj = jObj.optJSONObject("showAppInfo");
				if (appInfoJObj != null) {
					HMAppInfoBean appInfoBean = JsonUtils.fromJson(appInfoJObj.toString(), HMAppInfoBean.class);
					cloudStrategyBean.setAppInfo(appInfoBean);
				}
			}
		} catch (Exception e) {
			// Any parse failure discards a partly built bean so the caller sees null, never
			// half-filled data.
			cloudStrategyBean = null;
			e.printStackTrace();
		}
		return cloudStrategyBean;
	}

	@Override
	protected String getTag() {
		return GetCloudStrategyRequest.class.getSimpleName();
	}
}
