/*
 * Records the new-message state in the global AppConfig.enabled flag and mirrors it onto the
 * fragment's badge view.
 */
package com.elsavex.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elsavex.config.AppConfig;

/**
 * Shows the unread badge on new_message and hides it on read_message.
 */
class ManageMessageReceiver extends BroadcastReceiver {
	final ManageFragment fragment;

	ManageMessageReceiver(ManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action other than new_message, not only read_message, sets the flag to false; the
		// flag is written even when the badge view is absent.
		AppConfig.enabled = "android.intent.action.new_message".equals(intent.getAction());
		// A null badge is skipped, leaving the flag as the only record of the state.
		if (fragment.messageReadIcon != null) {
			fragment.messageReadIcon.setVisibility(AppConfig.enabled ? View.VISIBLE : View.GONE);
		}
	}
}
