/*
 * Brings the shared MediaPlayer back to idle from whatever state the view has recorded and sets
 * the state to INIT. It then posts message 0 to the owner's handler, in the finally block, so this
 * happens after an early return or a failure too.
 */
package com.elsavex.view;

import android.os.Message;

/**
 * 停止当前正在播放的视频，并恢复成初始状态
 */
class ResetRunnable implements Runnable {
	final TextureVideoView owner;

	ResetRunnable(TextureVideoView owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			if (owner.state == TextureVideoView$MediaState.INIT) {
				return;
			}
			// While the player is preparing, only reset is called, because reset is accepted in
			// every player state.
			if (owner.state == TextureVideoView$MediaState.PREPARING) {
				owner.mediaPlayer.reset();
				owner.state = TextureVideoView$MediaState.INIT;
				return;
			}
			if (owner.state == TextureVideoView$MediaState.PAUSE) {
				owner.mediaPlayer.stop();
				owner.mediaPlayer.reset();
				owner.state = TextureVideoView$MediaState.INIT;
				return;
			}
			// Any state other than the four handled here is left as it is.
			if (owner.state != TextureVideoView$MediaState.PLAYING) {
				return;
			}
			owner.mediaPlayer.pause();
			owner.mediaPlayer.stop();
			owner.mediaPlayer.reset();
			owner.state = TextureVideoView$MediaState.INIT;
		} catch (Exception e) {
			e.printStackTrace();
			if (owner.mediaPlayer != null) {
				owner.mediaPlayer.reset();
			}
			owner.state = TextureVideoView$MediaState.INIT;
		} finally {
			Message.obtain(owner.handler, 0).sendToTarget();
		}
	}
}
