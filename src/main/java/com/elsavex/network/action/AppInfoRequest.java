/*
 * Requests one app's details by string id under action number 3002, with no resource info. The
 * "showAppInfo" object of a successful reply is mapped to an HMAppInfoBean, which becomes the
 * callback data.
 */
package com.elsavex.network.action;

import android.content.Context;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.network.app.GetAppActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

public class AppInfoRequest extends ActionRequest {

    public AppInfoRequest(Context context, String appId, RequestCallback callback) {
        super(callback);

        GetAppActionInfo actionInfo = new GetAppActionInfo(
                3002, appId);

        this.requestInfo = new RequestInfo(context, actionInfo);
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        HMAppInfoBean appInfo = null;
        try {
            JSONObject showAppJson = response
                    .optJSONObject("showAppInfo");
            // A missing or non-object "showAppInfo" is skipped here, so the result stays null
            // instead of reaching the catch.
            if (showAppJson != null) {
                appInfo = JsonUtils.fromJson(showAppJson.toString(),
                        HMAppInfoBean.class);
            }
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
