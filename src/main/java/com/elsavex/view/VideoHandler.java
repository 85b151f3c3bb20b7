/*
 * Handles message 0 by calling the owner's onStopped on the handler's thread; ResetRunnable posts
 * this message to owner.handler after each reset. Other message codes are ignored.
 */
package com.elsavex.view;

import android.os.Handler;
import android.os.Message;

class VideoHandler extends Handler {
	final TextureVideoView owner;

	VideoHandler(TextureVideoView textureVideoView) {
		this.owner = textureVideoView;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (owner.stateListener != null) {
				owner.stateListener.onStopped();
			}
			break;
		default:
			break;
		}
	}
}
