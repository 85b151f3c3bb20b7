/*
 * Handles a delayed message for user authentication, whatever its content: it re-authenticates
 * only while the auth handler exists and the SDK has started, otherwise it clears authScheduled.
 */
package com.elsavex.ui.activity.cloudplay;

import android.os.Handler;
import android.os.Message;

import com.elsavex.util.Logger;

class TimeoutHandler extends Handler {
	final CloudPlayActivity activity;

	TimeoutHandler(CloudPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.debug(CloudPlayActivity.logTag, "handle message on time");
		if (activity.authHandler != null && activity.sdkStarted)
			activity.authenticateUser();
		else
			activity.authScheduled = false;
	}
}
