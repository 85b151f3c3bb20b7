/*
 * Click handler for a network-tips dialog button that starts the download of the activity's app
 * anyway, switches the activity to its waiting display, then closes the dialog.
 */
package com.elsavex.ui.activity.cloudplay;

import android.view.View;

import com.elsavex.manager.DownloadManager;
import com.elsavex.view.dialog.NetworkTipsDialog;

class DownloadCancelClickListener implements View.OnClickListener {

	final CloudPlayDownloadActivity downloadActivity;
	final NetworkTipsDialog dialog;

	DownloadCancelClickListener(CloudPlayDownloadActivity downloadActivity,
			NetworkTipsDialog dialog) {
		this.downloadActivity = downloadActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().startDownload(
				downloadActivity.appBean, 0);
		// The byte counts come from the same appBean just passed to startDownload, so the waiting
		// display starts from that app's current progress rather than from zero.
		downloadActivity.showWaiting(downloadActivity.appBean.getCurrentBytes(), downloadActivity.appBean.getTotalBytes());
		dialog.dismiss();
	}
}
