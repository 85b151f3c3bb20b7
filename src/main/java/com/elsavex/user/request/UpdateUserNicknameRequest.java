/*
 * Changes a user's nickname under action code 1014 and returns the userInfo object of the reply as
 * an HMUserInfoBean. The bean is built from a numeric user id, token, nickname, xgToken and a
 * trailing int. UploadUserHeadRequest uses the same constructor, passing 2 as that int and a
 * picture in the nickname's slot.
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

public class UpdateUserNicknameRequest extends ActionRequest {

    public UpdateUserNicknameRequest(Context context, long userId, String userToken,
                                     String nickName, String xgToken, RequestCallback callback) {
        super(callback);

        HMUserActionInfoBean userInfo = new HMUserActionInfoBean(userId, userToken, nickName, xgToken, 1);
        UserActionInfo actionInfo = new UserActionInfo(1014, userInfo);
        requestInfo = new RequestInfo(context, actionInfo);
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // If userInfo is absent or parsing throws, this freshly constructed empty bean is returned
        // instead.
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
        return "UpdateUserNicknameRequest";
    }

}
