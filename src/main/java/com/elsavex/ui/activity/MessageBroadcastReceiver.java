package com.elsavex.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows the unread badge on the "mine" tab on new_message and hides it on read_message.
 */
class MessageBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MessageBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.messageReadIcon != null) {
			activity.messageReadIcon.setVisibility("android.intent.action.new_message".equals(intent.getAction()) ? View.VISIBLE : View.GONE);
		}
	}
}
