/*
 * Runs on the Timer's background thread and only posts message 11, so time and progress are read
 * and drawn on the handler's thread.
 */
package com.elsavex.view.video;

import java.util.TimerTask;

/*package*/class ProgressTask extends TimerTask {
	final VideoPlayer player;

	ProgressTask(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		// progress update message
		player.handler.sendEmptyMessage(11);
	}
}
