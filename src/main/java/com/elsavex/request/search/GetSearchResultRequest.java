/*
 * Requests one page of search results for a keyword and type id, always under action 3007, and
 * maps the whole reply onto a search result list bean.
 */
package com.elsavex.request.search;

import android.content.Context;

import com.elsavex.config.AppConfig;
import com.elsavex.model.entity.HMSearchResultListBean;
import com.elsavex.model.entity.network.SearchListActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.TypeId;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

/**
 * 获取搜索结果列表
 */
public class GetSearchResultRequest extends ActionRequest {
	
	public GetSearchResultRequest(Context context, int offset, int size, DataGetType dataGetType, String keyword, TypeId typeId,
			RequestCallback callback) {
		super(callback);
		// Only app searches pass AppConfig.searchType; its value is read when the request is
		// constructed, so later changes do not affect this request.
		if (typeId == TypeId.SEARCH_APP) {
			SearchListActionInfo info = new SearchListActionInfo(3007, offset, size, dataGetType, keyword, typeId, AppConfig.searchType);
			this.requestInfo = new RequestInfo(context, info);
		}else {
			this.requestInfo = new RequestInfo(context, new SearchListActionInfo(3007, offset, size, dataGetType, keyword, typeId));
		}
		
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		HMSearchResultListBean resultList = null;
		try {
			// A reply that cannot be mapped is swallowed without logging, and the result stays
			// null.
			resultList = JsonUtils.fromJson(jObj.toString(), HMSearchResultListBean.class);
		} catch (Exception e) {
		}
        return resultList;
	}

	@Override
	protected String getTag() {
		return "GetSearchResultRequest";
	}

}
