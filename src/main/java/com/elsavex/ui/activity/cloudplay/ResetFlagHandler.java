package com.elsavex.ui.activity.cloudplay;

import android.os.Handler;
import android.os.Message;

/**
 * Any message it receives clears exitWarningShown, whatever the message's what or contents.
 */
class ResetFlagHandler extends Handler {

	final CloudPlayActivity activity;

	ResetFlagHandler(CloudPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.exitWarningShown = false;
	}
}
