/*
 * Relays user-center login events back to a CloudPlayActivity, using its isLandscape, sdkStarted
 * and userCenterCallback fields and its stopSdk method. A successful login reopens the user center
 * in the session's orientation. A logout stops a running SDK with false and reopens the full user
 * center, while clearing the user calls stopSdk(true). A login error is shown as a toast.
 */
package com.elsavex.ui.activity.cloudplay;

import android.widget.Toast;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.util.Logger;
import com.elsavex.h.usercenter.UserCenterCallback;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.view.CustomToast;

/**
 * Description: 登录监听
 */
class CloudPlayLoginListener implements UserCenterCallback {

  final CloudPlayActivity activity;

  CloudPlayLoginListener(CloudPlayActivity mActivity) {
    activity = mActivity;
  }

  @Override
  public void onLoginSuccess(HMUserInfoBean userInfo) {
    Logger.log("CloudPlayActivity ", "loginForUCListener loginSuccess");
    UserCenterManager.startUserCenter(activity.isLandscape, activity);
  }

  @Override
  public void onLoginError(int errorCode, String msg) {
    Logger.log("CloudPlayActivity", "loginForUCListener login failed");
    CustomToast.fromText(activity, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onLogout() {
    if (activity.sdkStarted) {
      activity.stopSdk(false);
    }
    UserCenterManager.openUserCenterFull(activity.isLandscape, activity, false, activity.userCenterCallback, true, true, false);
  }

  @Override
  public void onUserCleared() {
    Logger.log("CloudPlayActivity", "loginForUCListener onLoginCancel");
    activity.stopSdk(true);
  }
}
