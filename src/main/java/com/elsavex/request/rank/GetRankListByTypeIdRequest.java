/*
 * Requests one page of a ranking list, chosen by rank type and type id and optionally tied to one
 * app, and maps the whole reply onto an HMItemListBean.
 */
package com.elsavex.request.rank;

import android.content.Context;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.entity.network.GetRankListActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.RankListType;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

/**
 * 根据rankType获取排行榜列表
 */
public class GetRankListByTypeIdRequest extends ActionRequest {
	
	public GetRankListByTypeIdRequest(Context context, RankListType rankListType, int offset, int size, DataGetType dataGetType,
			String typeId, String appId, RequestCallback callback) {
		super(callback);
		// The app filter travels as an HMAppInfoBean holding only the id; a null appId sends no
		// app info at all.
		HMAppInfoBean appInfo = new HMAppInfoBean();
        if (appId != null) {
        	// A non-numeric appId, for example "12a", makes Long.parseLong throw
        	// NumberFormatException out of the constructor, since nothing here catches it.
        	appInfo.setAppId(Long.parseLong(appId));
        }else {
        	appInfo = null;
        }
		this.requestInfo = new RequestInfo(context, new GetRankListActionInfo(3001, rankListType.getValue(), offset, size, dataGetType, typeId, appInfo));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		// If mapping fails, this empty bean is returned instead of null.
		HMItemListBean listBean = new HMItemListBean();
		try {
			listBean = JsonUtils.fromJson(jObj.toString(), HMItemListBean.class);
        }catch (Exception e) {
        	e.printStackTrace();
        }
        return listBean;
	}

	@Override
	protected String getTag() {
		return "GetRankListByTypeIdRequest";
	}

}
