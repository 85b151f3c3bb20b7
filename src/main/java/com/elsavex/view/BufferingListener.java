/*
 * Turns MediaPlayer buffering updates into TextureVideoView state and listener calls: a full
 * buffer marks playback as playing, and while playing and not paused it reports the duration and
 * current position as progress.
 */
package com.elsavex.view;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final TextureVideoView owner;

	BufferingListener(TextureVideoView owner) {
		this.owner = owner;
	}

	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		// With no listener attached, even the switch to PLAYING is skipped.
		if (owner.stateListener == null) {
			return;
		}
		if (percent == 100
				&& owner.state != TextureVideoView$MediaState.PAUSE) {
			owner.state = TextureVideoView$MediaState.PLAYING;
			owner.stateListener.onPlaying();
		}
		if (owner.state == TextureVideoView$MediaState.PLAYING
				&& !owner.paused) {
			owner.stateListener.onProgress(owner.mediaPlayer.getDuration(),
					owner.mediaPlayer.getCurrentPosition());
		}
	}

}
