/*
 * Reacts to user-center events during charging in a cloud-play activity: a cleared user stops the
 * SDK with true, and a login error is logged and its message shown as a short toast.
 */
package com.elsavex.ui.activity.cloudplay;

import android.widget.Toast;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.h.usercenter.UserCenterCallback;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.util.Logger;
import com.elsavex.view.CustomToast;

class LoginForChargeListener implements UserCenterCallback {

	final CloudPlayActivity activity;

	LoginForChargeListener(CloudPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserCleared() {
		activity.stopSdk(true);
	}

	@Override
	public void onLoginError(int code, String msg) {
		Logger.debug("CloudPlayActivity",
				"loginForChargeListener login failed");
		CustomToast.fromText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoginSuccess(HMUserInfoBean userInfo) {
		// A successful login calls refreshCoin(false).
		activity.refreshCoin(false);
	}

	@Override
	public void onLogout() {
		// stopSdk(false) is called only when the SDK has started, so a logout before the game runs
		// skips it.
		if (activity.sdkStarted)
			activity.stopSdk(false);
		// Reopens the full user center with the activity's charge callback and orientation so the
		// user can log in again.
		UserCenterManager.openUserCenterFull(activity.isLandscape, activity,
				false, activity.chargeCallback, true, true, false);
	}
}
