/*
 * Click handler for the network tips dialog's confirm button that dismisses the dialog it was
 * built with.
 */
package com.elsavex.application;

import android.view.View;

import com.elsavex.view.dialog.NetworkTipsDialog;

class DialogDismissListener implements View.OnClickListener {

	final MarketApplication application;
	final NetworkTipsDialog dialog;

	DialogDismissListener(MarketApplication application, NetworkTipsDialog dialog) {
		super();
		this.application = application;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
