/*
 * Uploads a batch of statistics records in one request; the list is handed to the action info
 * under action 4004 and the reply is not parsed.
 */
package com.elsavex.request.usermessage;

import android.content.Context;

import com.elsavex.model.entity.network.StatisticsActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.statistics.StatisticsBase;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 统计代理子类
 */
public class StatisticsUploadRequest extends ActionRequest{
	
	
	public StatisticsUploadRequest(Context context, List<StatisticsBase> statisticsList, RequestCallback callback) {
		super(callback);
		this.requestInfo = new RequestInfo(context, new StatisticsActionInfo(4004, statisticsList));
	}
	
	@Override
	protected Object parseResponse(JSONObject jObj) {
		return null;
	}

	@Override
	protected String getTag() {
		// Uses the runtime class name, so a subclass reports its own tag.
		return getClass().getSimpleName();
	}
	
	
	
	
}
