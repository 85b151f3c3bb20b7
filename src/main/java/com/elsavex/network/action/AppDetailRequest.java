/*
 * Builds a request for one app's details and turns the reply into an HMAppInfoBean. The
 * constructor packs the app id with the fixed action number 3002 and the caller's current page
 * into a RequestInfo, which ActionRequest serializes as the POST body. parseResponse runs later on
 * a worker thread, and its result becomes the data of the success ResponseInfo.
 */
package com.elsavex.network.action;

import android.content.Context;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.network.app.GetAppActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.network.base.ResourceInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

public class AppDetailRequest extends ActionRequest {

    public AppDetailRequest(Context context, long appId, String currentPage,
                            RequestCallback callback) {
        super(callback);

        GetAppActionInfo actionInfo = new GetAppActionInfo(
                3002, appId);

        ResourceInfo resourceInfo = new ResourceInfo(currentPage,
                1);

        this.requestInfo = new RequestInfo(context, actionInfo, resourceInfo);
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // If "showAppInfo" is absent, optJSONObject yields null and the toString call throws; the
        // catch logs it and null is returned as the data.
        HMAppInfoBean appInfo = null;
        try {
            appInfo = JsonUtils.fromJson(response.optJSONObject("showAppInfo").toString(),
                    HMAppInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appInfo;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

}
