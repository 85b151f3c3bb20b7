package com.elsavex.ui.activity.user;

import android.os.Handler;
import android.os.Message;

/**
 * Whatever message arrives, shows the activity's error 0 with no detail, unless the activity has
 * already marked the login as failed.
 */
class WeixinLoginHandler extends Handler {
	final UserWeixinLoginActivity activity;

	WeixinLoginHandler(UserWeixinLoginActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (!activity.loginFailed) {
        	activity.showError(0, null);
        }
    }
}
