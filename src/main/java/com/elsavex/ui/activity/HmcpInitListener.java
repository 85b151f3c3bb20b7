/*
 * Receives the result of the HmcpManager initialization started in MainActivity.initSdks and only
 * logs success or failure under MainActivity's tag, without the failure message.
 */
package com.elsavex.ui.activity;

import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.elsavex.util.Logger;

class HmcpInitListener implements OnInitCallBackListener {
	final MainActivity activity;

	HmcpInitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success() {
		Logger.log(MainActivity.TAG, "HmcpManager init succeed");
	}

	@Override
	public void fail(String message) {
		Logger.log(MainActivity.TAG, "HmcpManager init failed");
	}
}
