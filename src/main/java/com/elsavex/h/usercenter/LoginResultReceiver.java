/*
 * Reacts to the login screen's result broadcast, whose integer extra "code" selects the outcome:
 * -1 clears the user, 1 delivers a serialized user bean for SDK login, and 2 reports an error
 * message. A missing code reads as 0 and is ignored.
 */
package com.elsavex.h.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.util.Logger;

class LoginResultReceiver extends BroadcastReceiver {

    final UserCenterManager manager;

    LoginResultReceiver(UserCenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int loginCode = intent.getIntExtra("code", 0);

        switch (loginCode) {
            case -1:
                if (manager.isLoggedIn()) {
                    manager.logout(context);
                }

                if (this.manager.callback != null) {
                    this.manager.callback.onUserCleared();
                }

                break;
            case 1:
                // Without a callback, the bean is neither stored nor used for login.
                if (this.manager.callback != null) {
                    this.manager.userInfo = (HMUserInfoBean) intent.getSerializableExtra("userInfo");

                    // A missing userInfo extra stops here and leaves the manager's userInfo null.
                    if (this.manager.userInfo == null) {
                        Logger.info("UserCenterUtils", "登录返回信息错误");
                        return;
                    }

                    manager.handleLoginResult(this.manager.activity, this.manager.userInfo);
                }

                break;
            case 2:
                if (manager.callback != null) {
                    // The broadcast carries no error code, so -1 is reported.
                    manager.callback.onLoginError(-1, intent.getStringExtra("message"));
                    return;
                }

                break;
        }
    }
}
