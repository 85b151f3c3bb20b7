/*
 * Uploads locally saved statistics through StatisticsManager with the flag false; onResume runs it
 * on a new thread.
 */
package com.elsavex.ui.activity;

import com.elsavex.manager.StatisticsManager;

class UploadLocalDataRunnable implements Runnable {
	final MainActivity activity;

	UploadLocalDataRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StatisticsManager.getInstance(activity).uploadLocalData(false);
	}
}
