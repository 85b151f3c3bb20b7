/*
 * Click handler that only dismisses the given network-tips dialog, leaving download state as it
 * is, unlike the handler that starts the download before dismissing.
 */
package com.elsavex.ui.activity.cloudplay;

import android.view.View;

import com.elsavex.view.dialog.NetworkTipsDialog;

class DownloadDialogCloseListener implements View.OnClickListener {

	final CloudPlayDownloadActivity downloadActivity;
	final NetworkTipsDialog dialog;

	DownloadDialogCloseListener(CloudPlayDownloadActivity downloadActivity,
			NetworkTipsDialog dialog) {
		this.downloadActivity = downloadActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
