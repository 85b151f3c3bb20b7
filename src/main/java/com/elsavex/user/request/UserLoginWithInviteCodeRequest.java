/*
 * Logs in with an invite code under action code 1008, sending only the code and xgToken, and
 * returns the reply's userInfo as an HMUserInfoBean. The inviter id passed in is not part of the
 * request body. It is kept in a field and supplied to the base class through the getUserId
 * override.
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

public class UserLoginWithInviteCodeRequest extends ActionRequest {
    /**
     * Stored after requestInfo is built and read only by getUserId.
     */
    private long inviterId;

    public UserLoginWithInviteCodeRequest(Context context, String inviteCode, String xgToken,
                                          long inviterId, RequestCallback callback) {
        super(callback);

        // The invite code goes in the third slot of the three-String constructor, with the first
        // two left null.
        HMUserActionInfoBean userInfo = new HMUserActionInfoBean(null, null, inviteCode);
        userInfo.setXgToken(xgToken);
        UserActionInfo actionInfo = new UserActionInfo(1008, userInfo);
        requestInfo = new RequestInfo(context, actionInfo);

        this.inviterId = inviterId;
    }

    @Override
    protected Object parseResponse(JSONObject response) {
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
    protected long getUserId() {
        return inviterId;
    }

    @Override
    protected String getTag() {
        return "UserLoginWithInviteCodeRequest";
    }
}
