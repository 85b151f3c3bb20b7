/*
 * Hands the DownloadService binder to DownloadManager: on connect it stores it and resumes
 * in-progress tasks; on disconnect it clears it.
 */
package com.elsavex.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elsavex.service.DownloadBinder;

class DownloadServiceConnection implements ServiceConnection {

	final DownloadManager manager;

	DownloadServiceConnection(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		try {
			// Any exception from this cast or resumeDownloads is caught and ignored.
			manager.downloadBinder = (DownloadBinder) service;

			// 恢复下载中的任务
			manager.resumeDownloads();
		} catch (Exception e) {
			// do nothing
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.downloadBinder = null;
	}
}
