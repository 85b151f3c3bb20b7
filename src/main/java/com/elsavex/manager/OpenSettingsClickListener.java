/*
 * Handles the open button of the quick-install dialog: it starts the root check through
 * DeviceUtils and closes the dialog. Pending installs stay queued until installPending runs, which
 * QuickInstallManager does when a ROOT_RESULT message arrives.
 */
package com.elsavex.manager;

import android.content.Context;
import android.view.View;

import com.elsavex.util.DeviceUtils;
import com.elsavex.view.dialog.NetworkTipsDialog;

class OpenSettingsClickListener implements View.OnClickListener {
	final QuickInstallManager owner;
	final Context context;
	final NetworkTipsDialog dialog;

	OpenSettingsClickListener(QuickInstallManager owner, Context context, NetworkTipsDialog dialog) {
		this.owner = owner;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DeviceUtils.startRootCheck(context);
		dialog.dismiss();
	}
}
