/*
 * Runs on the looper of the thread that created it, so timer ticks posted from another thread
 * update the views there; codes match VideoPlayer's MSG_PROGRESS and MSG_HIDE.
 */
package com.elsavex.view.video;

import android.os.Handler;
import android.os.Message;

/*package*/class PlayerHandler extends Handler {
	final VideoPlayer player;

	PlayerHandler(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 11: progress update, 10: hide controller
		if (msg.what == 11) {
			player.updateTime();
			player.updateProgress();

		} else if (msg.what == 10) {
			player.toggleController();
		}
	}
}
