/*
 * When playback completes, notifies the listener only if the owner's state is PLAYING, then sets
 * paused so that buffering updates stop reporting progress.
 */
package com.elsavex.view;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final TextureVideoView owner;

	CompletionListener(TextureVideoView owner) {
		this.owner = owner;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		if (owner.stateListener != null
				&& owner.state == TextureVideoView$MediaState.PLAYING) {
			owner.stateListener.onCompleted();
			owner.paused = true;
		}
	}
}
