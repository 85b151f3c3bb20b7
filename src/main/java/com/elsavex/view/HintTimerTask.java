/*
 * A timer task that posts message 1 to the owner's handler, so the keyword rotation runs on the
 * handler's thread and not on the timer's thread.
 */
package com.elsavex.view;

import android.os.Message;

import java.util.TimerTask;

class HintTimerTask extends TimerTask {
	final MainTopView owner;

	HintTimerTask(MainTopView owner) {
		this.owner = owner;
	}

	public void run() {
		owner.handler.sendMessage(Message.obtain(owner.handler, 1));
	}
}
