/*
 * Sends the local apps, wrapped in AppUpdateListActionInfo, to the backend and parses the
 * "showAppInfos" array of the reply into a list of HMAppInfoBean. The list becomes the data of the
 * success ResponseInfo; any parse failure is logged and yields null instead.
 */
package com.elsavex.network.action;

import android.content.Context;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.download.LocalAppInfo;
import com.elsavex.model.entity.network.app.AppUpdateListActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AppUpdateListRequest extends ActionRequest {
    private static final String TAG = AppUpdateListRequest.class.getSimpleName();

    public AppUpdateListRequest(Context context, List<LocalAppInfo> localAppInfos,
                                RequestCallback callback) {
        super(callback);

        AppUpdateListActionInfo actionInfo = new AppUpdateListActionInfo(localAppInfos);

        this.requestInfo = new RequestInfo(context, actionInfo);
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        List<HMAppInfoBean> appInfoList = null;
        try {
            // The TypeToken subclass supplies the full List<HMAppInfoBean> type, which a plain
            // List.class could not carry.
            Type appList = new AppInfoListTypeToken(this).getType();

            // optString returns the array's JSON text, or an empty string when the key is missing,
            // and that text is what JsonUtils parses.
            appInfoList = (List<HMAppInfoBean>) JsonUtils.fromJson(response
                    .optString("showAppInfos").toString(), appList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appInfoList;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
