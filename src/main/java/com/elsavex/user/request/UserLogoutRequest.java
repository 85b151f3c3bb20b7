/*
 * Logs a user out under action code 1002 with the user token and xgToken in the body, and returns
 * null from parseResponse whatever the reply holds. The numeric user id is not put in the body. It
 * is kept in a field and handed to the base class through getUserId, as
 * UserLoginWithInviteCodeRequest does with the inviter id.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;

import org.json.JSONObject;

public class UserLogoutRequest extends ActionRequest {
    private long userId;

    public UserLogoutRequest(Context context, long userId, String userToken, String xgToken,
                             RequestCallback callback) {
        super(callback);

        HMUserActionInfoBean userInfo = new HMUserActionInfoBean(userToken, xgToken);
        UserActionInfo actionInfo = new UserActionInfo(1002, userInfo);
        requestInfo = new RequestInfo(context, actionInfo);

        this.userId = userId;
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        return null;
    }

    @Override
    protected long getUserId() {
        return userId;
    }

    @Override
    protected String getTag() {
        return "UserLogoutRequest";
    }
}
