/*
 * Receives the result of sending a message through the hmcp listener interface and only logs the
 * success flag and message id at debug level.
 */
package com.elsavex.ui.activity.cloudplay;

import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.elsavex.util.Logger;

class CloudPlaySendMessageListener implements OnSendMessageListener {

	final CloudPlayActivity activity;

	CloudPlaySendMessageListener(CloudPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void result(boolean success, String mid) {
		Logger.debug(CloudPlayActivity.logTag,
				"send message result: " + success + " mid: " + mid);
	}
}
