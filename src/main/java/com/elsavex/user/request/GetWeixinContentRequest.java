/*
 * Fetches a single text field, wxContent, under action code 1010 using a bare ActionInfo, and
 * returns it as a String from parseResponse.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.network.base.ActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

public class GetWeixinContentRequest extends ActionRequest {
    private static final String TAG = GetWeixinContentRequest.class.getSimpleName();

    public GetWeixinContentRequest(Context context, RequestCallback callback) {
        super(callback);
        requestInfo = new RequestInfo(context, new ActionInfo(1010));
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        String wxContent = null;
        try {
            // optString falls back to an empty string when wxContent is missing, so the null
            // starting value survives only if something throws.
            wxContent = response.optString("wxContent");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return wxContent;
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
