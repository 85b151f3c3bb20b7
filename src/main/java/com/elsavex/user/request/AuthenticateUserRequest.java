/*
 * Builds an action request that sends a user id, password and xgToken under action code 1012, and
 * reads back only a numeric user id. The constructor fills the inherited requestInfo from an
 * HMUserActionInfoBean wrapped in a UserActionInfo. parseResponse later turns the response JSON
 * into a Long.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

public class AuthenticateUserRequest extends ActionRequest {

    public AuthenticateUserRequest(Context context, String userId, String userPwd, String xgToken,
                                   RequestCallback callback) {
        super(callback);

        HMUserActionInfoBean userInfo = new HMUserActionInfoBean(userId, userPwd);
        userInfo.setXgToken(xgToken);
        UserActionInfo actionInfo = new UserActionInfo(1012, userInfo);

        requestInfo = new RequestInfo(context, actionInfo);
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // Zero is the fallback result. It is returned when userInfo is missing, when it carries no
        // usable id, or when parsing throws.
        Long userId = 0l;
        try {
            JSONObject userJsonObject = response.optJSONObject("userInfo");
            if (userJsonObject != null) {
                userId = userJsonObject.optLong("id", 0l);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userId;
    }

    @Override
    protected String getTag() {
        return "AuthenticateUserRequest";
    }

}
