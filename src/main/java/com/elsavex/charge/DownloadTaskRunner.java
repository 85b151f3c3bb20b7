/*
 * Runs DownloadTask.pauseDownload on its own thread when pauseSafely is called from the main
 * thread.
 */
package com.elsavex.charge;

class DownloadTaskRunner implements Runnable {
	 final DownloadTask task;
	 final boolean pauseTask;

	 DownloadTaskRunner(DownloadTask task,boolean pause) {
		this.task = task;
	    this.pauseTask = pause;
	 }
	 public void run() {
		 task.pauseDownload(pauseTask);
	 }
}
