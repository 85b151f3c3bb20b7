/*
 * Requests one page of the apps in a special topic identified by specialId, with offset, size and
 * data-get type, and maps the whole reply onto an HMItemListBean.
 */
package com.elsavex.request.special;

import android.content.Context;

import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.network.special.SpecialListActionInfo;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

/**
 * 获取专题应用列表
 */
public class GetSpecialDetailRequest extends ActionRequest {
	
	public GetSpecialDetailRequest(Context context, long specialId,
			int offset, int size, DataGetType dataGetType,
			RequestCallback callback) {
		super(callback);
		this.requestInfo = new RequestInfo(context, new SpecialListActionInfo(3008, specialId, offset, size, dataGetType));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		// Unlike the rank request, a mapping failure here yields null rather than an empty bean,
		// so callers must handle null.
		HMItemListBean itemListBean = null;
		try {
			itemListBean = JsonUtils.fromJson(jObj.toString(), HMItemListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemListBean;
	}

	@Override
	protected String getTag() {
		return "GetSpecialDetailRequest";
	}

}
