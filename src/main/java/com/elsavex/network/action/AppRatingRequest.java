/*
 * Submits a user's rating and review text for an app under action number 2010. The caller reads
 * nothing from the reply, so success or failure is decided only by the reply code in
 * NetworkRequest.
 */
package com.elsavex.network.action;

import android.content.Context;

import com.elsavex.model.entity.network.app.AppRatingActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

public class AppRatingRequest extends ActionRequest {

    public AppRatingRequest(Context context, String appid, String appname, String body, int rating,
                            RequestCallback callback) {
        super(callback);

        AppRatingActionInfo actionInfo = new AppRatingActionInfo(
                2010,
                appid,
                appname,
                body,
                rating);

        this.requestInfo = new RequestInfo(context, actionInfo);
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // Returning null means the success ResponseInfo reaches the callback with no data.
        return null;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

}
