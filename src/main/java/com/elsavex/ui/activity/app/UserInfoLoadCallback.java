/*
 * Reloads AppDetailActivity's data with loadData(true) after a successful login. Clearing the
 * user, login errors and logout are ignored.
 */
package com.elsavex.ui.activity.app;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.h.usercenter.UserCenterCallback;

class UserInfoLoadCallback implements UserCenterCallback {

    final AppDetailActivity activity;

    UserInfoLoadCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserCleared() {

    }

    @Override
    public void onLoginError(int code, String message) {
    }

    @Override
    public void onLoginSuccess(HMUserInfoBean userInfo) {
        // Passes true, unlike DetailToggleClickListener's false, which tells loadData that a login
        // just succeeded.
        activity.loadData(true);
    }

    @Override
    public void onLogout() {

    }

}
