/*
 * Passes player info events to the state listener unless the view is paused. It calls onPlaying,
 * then onBuffering when buffering starts, or onPlaying again when buffering ends.
 */
package com.elsavex.view;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final TextureVideoView owner;

	VideoInfoListener(TextureVideoView owner) {
		this.owner = owner;
	}

	public boolean onInfo(MediaPlayer mediaPlayer, int i, int extra) {
		if (owner.stateListener != null
				&& owner.state != TextureVideoView$MediaState.PAUSE) {
			owner.stateListener.onPlaying();
			if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START){
				owner.stateListener.onBuffering();
			}else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END){
				owner.stateListener.onPlaying();
			}
		}
		// Returning false marks the info event as not handled here.
		return false;
	}
}
