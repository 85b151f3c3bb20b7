package com.elsavex.ui.activity.video;

import android.content.pm.ActivityInfo;

import com.elsavex.view.video.VideoControllerCallback;

/**
 * Closes the full-screen video page on playback completion, on close, or when the full-screen
 * toggle is pressed in landscape. Errors are ignored.
 */
class FullVideoCallback implements VideoControllerCallback {
	final FullVideoActivity activity;

	FullVideoCallback(FullVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFullScreen() {
		// onCreate requests landscape, so this check normally passes and the toggle leaves full
		// screen.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.finish();
		}
	}

	@Override
	public void onCompletion() {
		activity.finish();
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onError() {
	}
}
