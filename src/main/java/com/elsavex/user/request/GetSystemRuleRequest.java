/*
 * Loads the system rule settings under action code 4001, using a bare ActionInfo with no user
 * fields. parseResponse maps the sysRuleInfo object onto an HMSystemRuleInfoBean. getTimeoutMs
 * shortens the timeout when the caller marks the request high priority.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.network.base.ActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.user.HMSystemRuleInfoBean;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

public class GetSystemRuleRequest extends ActionRequest {
    /**
     * The simple class name doubles as the API name, so renaming this class changes what
     * getTag reports.
     */
    private static final String TAG = GetSystemRuleRequest.class.getSimpleName();
    /**
     * Set once in the constructor and read only by getTimeoutMs.
     */
    private boolean highPriority;

    public GetSystemRuleRequest(Context context, boolean highPriority, RequestCallback callback) {
        super(callback);

        requestInfo = new RequestInfo(context, new ActionInfo(4001));
        this.highPriority = highPriority;
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // Starts as a default bean, which is what comes back when sysRuleInfo is missing or
        // parsing throws.
        HMSystemRuleInfoBean infoBean = new HMSystemRuleInfoBean();
        try {

            JSONObject infoJsonObject = response.optJSONObject("sysRuleInfo");
            if (infoJsonObject != null) {
                infoBean = JsonUtils.fromJson(infoJsonObject.toString(), HMSystemRuleInfoBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoBean;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getTimeoutMs() {
        // Example: highPriority true gives 2000, while false defers to the superclass value.
        return highPriority ? 2000 : super.getTimeoutMs();
    }
}
