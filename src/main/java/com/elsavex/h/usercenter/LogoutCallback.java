/*
 * Only logs the outcome of the server logout request; UserCenterManager.logout clears local user
 * data without waiting for it.
 */
package com.elsavex.h.usercenter;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.util.Logger;

final class LogoutCallback implements RequestCallback {

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Logger.debug("UserCenterUtils", "UserLogout succeed");
    }

    @Override
    public void onFailure(ResponseInfo responseInfo) {
        Logger.debug("UserCenterUtils", "UserLogout failure");
    }
}
