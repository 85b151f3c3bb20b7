/*
 * Handles the reply to the request that authenticates with stored credentials. On success it
 * builds a user bean from the returned app user id, the two values the request was sent with, and
 * fields cached in UserPreferences. It then either hands the bean straight to the caller's
 * callback, when the payment SDK already holds a user, or passes it to the manager to log into the
 * SDK. On failure it either restarts the login flow or reports the error.
 */
package com.elsavex.h.usercenter;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.util.UserPreferences;

class LoginCallback implements RequestCallback {

    final UserCenterManager manager;
    final String userId;
    final String token;

    LoginCallback(UserCenterManager manager, String userId, String token) {
        this.manager = manager;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        manager.showLoadingDialog(false);

        if (manager.callback != null) {
            HMUserInfoBean infoBean = new HMUserInfoBean();

            // The response data must be a Long here; any other type throws ClassCastException.
            infoBean.setAppUserId((Long) responseInfo.getData());
            infoBean.setMobile(UserPreferences.getInstance().getMobile());
            infoBean.setLoginName(UserPreferences.getInstance().getAccount());
            infoBean.setUserId(this.userId);
            infoBean.setToken(this.token);
            infoBean.setLocalUserName(UserPreferences.getInstance().getLocalUserName());
            infoBean.setLevelId(UserPreferences.getInstance().getSecureLevel());
            infoBean.setVipLevel(UserPreferences.getInstance().getVip());

            infoBean.setMoney(UserPreferences.getInstance().getMoney());
            infoBean.setHeadIcon(UserPreferences.getInstance().getUserHeadIcon());
            infoBean.setNickName(UserPreferences.getInstance().getUserNickName());
            infoBean.setLoginCount(UserPreferences.getInstance().getLoginCount());
            infoBean.setSafeLevel(UserPreferences.getInstance().getSafeLevel());

            // 当已经登录时，不需要再次登录
            if (manager.hasUserInfo()) {
                UserCenterManager.instance.userInfo = infoBean;

                manager.callback.onLoginSuccess(infoBean);
            } else {
                // Here the callback fires later, from the SDK login listener, after
                // handleLoginResult has logged into the SDK.
                manager.handleLoginResult(manager.activity, infoBean);
            }
        }
    }

    @Override
    public void onFailure(ResponseInfo responseInfo) {
        manager.showLoadingDialog(false);

        // 返回码为1000时注销并重新启动登录
        if (1000 == responseInfo.getCode()) {
            manager.logout(manager.activity);
            // fetchSystemRules reopens the login screen with the flags from the last
            // openUserCenterFull call, after logout has cleared the stored credentials.
            manager.fetchSystemRules();
        } else if (manager.callback != null) {
            manager.callback.onLoginError(responseInfo.getCode(), responseInfo.getMessage());
        }
    }


}
