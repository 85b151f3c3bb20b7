/*
 * Receives the user center's login success, login errors, logouts and user clearing.
 */
package com.elsavex.h.usercenter;

import com.elsavex.model.entity.HMUserInfoBean;

public interface UserCenterCallback {

    void onLoginSuccess(HMUserInfoBean userInfo);


    void onLoginError(int code, String message);

    void onLogout();

    void onUserCleared();
}
