/*
 * Installs one APK through a root shell with pm install -r, which replaces any installed version.
 * It posts a complete message for the app id when the command returns 0, and an error message
 * otherwise.
 */
package com.elsavex.manager;

import com.elsavex.util.Logger;
import com.elsavex.util.RootUtils;

class SilentInstallTask implements Runnable {
	final QuickInstallManager owner;
	final String savePath;
	final Long appId;

	SilentInstallTask(QuickInstallManager owner, String savePath, Long appId) {
		this.owner = owner;
		this.savePath = savePath;
		this.appId = appId;
	}

	@Override
	public void run() {
		int cmd = RootUtils.runCommand("pm install -r " + shellQuote(savePath));
		if (cmd == 0) {
			Logger.d(QuickInstallManager.TAG, "快速安装-完成" + appId);
			MessagePoster.postInstallApkCompleteForApp(appId);
		} else {
			Logger.d(QuickInstallManager.TAG, "cmd = -1");
			MessagePoster.postInstallApkError(appId);
		}
	}

	private static String shellQuote(String value) {
		// Single-quotes the path so spaces and quotes stay one shell argument: it's becomes
		// 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
