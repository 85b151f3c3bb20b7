/*
 * Handles the later-ask button of the quick-install dialog. It stores the current time as the last
 * prompt time, which makes tryPrompt wait 72 hours before asking again, then closes the dialog and
 * installs every pending package.
 */
package com.elsavex.manager;

import android.view.View;

import com.elsavex.util.PrefsManager;
import com.elsavex.view.dialog.NetworkTipsDialog;

class LaterClickListener implements View.OnClickListener {
	final QuickInstallManager owner;
	final NetworkTipsDialog dialog;

	LaterClickListener(QuickInstallManager owner, NetworkTipsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		PrefsManager.getInstance().setQuickDialogTime(System.currentTimeMillis()); 
		dialog.dismiss();
		owner.installPending();
	}
}
