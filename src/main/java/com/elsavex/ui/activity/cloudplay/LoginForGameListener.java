/*
 * Reacts to user-center events before a game starts: login success moves on to the
 * phone-permission request, a login error is logged and shows the token-failure screen, and a
 * cleared user stops the SDK with true.
 */
package com.elsavex.ui.activity.cloudplay;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.h.usercenter.UserCenterCallback;
import com.elsavex.util.Logger;

class LoginForGameListener implements UserCenterCallback {


	final CloudPlayActivity activity;

	LoginForGameListener(CloudPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserCleared() {
		activity.stopSdk(true);
	}

	@Override
	public void onLoginError(int code, String msg) {
		Logger.debug("CloudPlayActivity",
				"loginForGameListener login failed");
		activity.showTokenFailure();
	}

	@Override
	public void onLoginSuccess(HMUserInfoBean userInfo) {
		activity.requestPhonePermission();
	}

	@Override
	public void onLogout() {
		// Logout stops the SDK with false only if it had started.
		if (activity.sdkStarted)
			activity.stopSdk(false);
	}
}
