/*
 * Once the player is prepared, clears paused, starts playback and marks the view PLAYING, without
 * calling the state listener.
 */
package com.elsavex.view;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final TextureVideoView owner;

	PreparedListener(TextureVideoView owner) {
		this.owner = owner;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		owner.paused = false;
		mediaPlayer.start();
		owner.state = TextureVideoView$MediaState.PLAYING;
	}
}
