/*
 * Logs a user in under action code 1001 with a user id, password and xgToken, and returns the
 * userInfo object of the reply as an HMUserInfoBean. The six-argument bean constructor gets nulls
 * for its three middle slots. xgToken is passed last rather than set afterwards, as
 * AuthenticateUserRequest does.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import org.json.JSONObject;

public class UserLoginRequest extends ActionRequest {

    public UserLoginRequest(Context context, String userId, String userPwd, String xgToken,
                            RequestCallback callback) {
        super(callback);

        HMUserActionInfoBean userInfo = new HMUserActionInfoBean(userId, userPwd, null, null, null,
                xgToken);
        UserActionInfo actionInfo = new UserActionInfo(1001, userInfo);
        requestInfo = new RequestInfo(context, actionInfo);
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // Defaults to an empty bean, which is what comes back when userInfo is missing or
        // JsonUtils throws. Only the printed stack trace shows the failure.
        HMUserInfoBean infoBean = new HMUserInfoBean();
        try {
            JSONObject infoJsonObject = response.optJSONObject("userInfo");
            if (infoJsonObject != null) {
                infoBean = JsonUtils.fromJson(infoJsonObject.toString(), HMUserInfoBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoBean;
    }

    @Override
    protected String getTag() {

        return "UserLoginRequest";
    }
}
