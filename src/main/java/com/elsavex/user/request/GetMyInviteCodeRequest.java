/*
 * Fetches a list of HMInviteCode entries for a user under action code 2008. The user id and token
 * go straight to UserActionInfo rather than through an HMUserActionInfoBean. parseResponse reads
 * the actcodeInfos field as text and deserializes it through JsonUtils, using the generic type
 * captured by InviteCodeListType.
 */
package com.elsavex.user.request;

import android.content.Context;

import com.elsavex.model.entity.network.UserActionInfo;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.model.entity.user.HMInviteCode;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.network.request.ActionRequest;
import com.elsavex.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class GetMyInviteCodeRequest extends ActionRequest {

    public GetMyInviteCodeRequest(Context context, String userId, String token,
                                  RequestCallback callback) {
        super(callback);

        UserActionInfo actionInfo = new UserActionInfo(2008,
                userId, token);

        requestInfo = new RequestInfo(context, actionInfo);
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        Object result = null;
        try {
            // The TypeToken subclass keeps List<HMInviteCode> available at runtime, which a plain
            // List.class would lose.
            Type listType = new InviteCodeListType().getType();
            // optString also turns a JSON array value into its JSON text, so the array can be
            // passed on to fromJson as a string. Any exception from here on leaves result null.
            String codesJson = response.optString("actcodeInfos").toString();
            List<HMInviteCode> inviteCodes = JsonUtils.fromJson(codesJson, listType);
            result = inviteCodes;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String getTag() {
        return "GetMyInviteCode";
    }

}
