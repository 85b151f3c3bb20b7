/*
 * On any MediaPlayer error, resets the shared player to idle, marks the view INIT and reports
 * onStopped.
 */
package com.elsavex.view;

import android.media.MediaPlayer;

/**
 * MediaPlayer错误处理类
 */
class ErrorListener implements MediaPlayer.OnErrorListener {
	final TextureVideoView owner;

	ErrorListener(TextureVideoView owner) {
		this.owner = owner;
	}

	public boolean onError(MediaPlayer mediaPlayer, int i, int extra) {
		owner.mediaPlayer.reset();
		owner.state = TextureVideoView$MediaState.INIT;
		if (owner.stateListener != null) {
			owner.stateListener.onStopped();
		}
		// Returning false leaves the error unhandled, so the player may still fire a completion
		// callback; in CompletionListener that callback finds state INIT and does nothing.
		return false;
	}
}
