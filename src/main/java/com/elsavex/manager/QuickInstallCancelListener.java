/*
 * Runs when the quick-install dialog is cancelled, for example with the back key, and acts like
 * the later-ask button. It stores the prompt time, dismisses the dialog and installs the queued
 * packages.
 */
package com.elsavex.manager;

import android.content.DialogInterface;

import com.elsavex.util.PrefsManager;
import com.elsavex.view.dialog.NetworkTipsDialog;

class QuickInstallCancelListener implements DialogInterface.OnCancelListener {
	final QuickInstallManager owner;
	final NetworkTipsDialog dialog;

	QuickInstallCancelListener(QuickInstallManager owner, NetworkTipsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		PrefsManager.getInstance().setQuickDialogTime(System.currentTimeMillis());
		dialog.dismiss();
		owner.installPending();
	}
}
