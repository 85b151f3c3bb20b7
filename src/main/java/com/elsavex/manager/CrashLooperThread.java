/*
 * Gives CrashHandler a new thread that prepares a Looper and then loops it.
 */
package com.elsavex.manager;

import android.os.Looper;

class CrashLooperThread extends Thread {
	
	final CrashHandler owner;
	
	CrashLooperThread(CrashHandler o) {
		owner = o;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
