/*
 * Downloads one app package over HTTP into the file at savePath, meant to run on a worker thread,
 * and resumes with a Range request when the stored task already has a known total. run pulls saved
 * progress from DownloadTaskDao, may swap the URL through ChargeUrlFetcher, then streams chunks
 * into the file. It reports speed, database saves, start, completion, retry or failure through
 * MessagePoster. The volatile state field is shared across threads: setting it to 4 through
 * pauseDownload, pauseSafely or setState makes run return at its next check.
 */
package com.elsavex.charge;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.elsavex.download.DownloadTaskDao;
import com.elsavex.manager.DownloadNotificationManager;
import com.elsavex.manager.MessagePoster;
import com.elsavex.util.Logger;
import com.elsavex.util.StringUtils;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.download.DownloadTaskBean;
import com.elsavex.model.enums.DownloadErrorType;
import com.elsavex.model.enums.DownloadTaskStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {
	private static final String TAG = DownloadTask.class.getSimpleName();
	private Context context;
	private String downloadUrl;
	/**
	 * totalBytes is the expected length, currentSize the highest count reported so far, and
	 * downloadedBytes the bytes actually in the file, including any resumed part.
	 */
	private long totalBytes, currentSize, downloadedBytes;
	private Long appId;
	private int responseCode;
	private String savePath;
	private String appName;
	private HMAppInfoBean appInfo;
	private HttpURLConnection connection;
	private DownloadTaskDao taskDao;

	/**
	 * Starting at -1 and 0 makes the first reportProgress call post both a speed and a database
	 * save at once.
	 */
	private long lastSpeedTime = -1;
	private final long speedIntervalMs = 1000;// 每1秒计算一次速度
	private long lastSaveTime = 0;
	private final long progressSaveIntervalMs = 10000;// 每10秒保存一次下载进度以及状态

	private long lastSpeedBytes;
	private String speedText;
	private int retryCount;
	/**
	 * Volatile because pause requests arrive from other threads while run reads state between
	 * chunks.
	 */
	private volatile int state = 2;// 1:下载完成 2:初始 3:下载中 4:暂停
	public DownloadTask(Context context,String savePath,HMAppInfoBean appInfo){
		this.context = context;
		this.appInfo = appInfo;
		this.downloadUrl =appInfo.getDownloadUrl();
		this.savePath = savePath;
		this.appId = appInfo.getAppId();
		this.appName = appInfo.getAppName();
	}
	
	private void handleDownloadError(DownloadErrorType errorType){
		// The old value is compared before the decrement: with retryCount 2, failures one and two
		// post a retry (2 to 1, 1 to 0) and failure three posts the error.
		if(retryCount-- <= 0){
			//重试次数用完，直接结束任务并通知失败
			Logger.log(TAG,"发送下载停止广播,appName="+appName);
			MessagePoster.postServiceError(appId,currentSize,totalBytes,errorType);
			/**
			 * 下载失败,需要取消下载完成后不下载通知栏提示
			 */
			DownloadNotificationManager.getInstance(context).removeDownload(context, appId);
		}else{
			//下载出错时，向ui发送广播，重试；
			Logger.log(TAG,"发送重试广播,开始重试,appName="+appName);
			MessagePoster.postServiceRetry(appId);
		}
	}

	void pauseDownload(boolean pauseTask){
		// State is set before anything is posted so a running loop exits at its next check.
		this.state = 4;
		MessagePoster.postDbUpdate(appId, currentSize, totalBytes, DownloadTaskStatus.DOWNLOAD_PAUSE, pauseTask);
		/**
		 * 暂停下载,需要取消下载完成后不下载通知栏提示
		 */
		DownloadNotificationManager.getInstance(context).removeDownload(context, appId);
	}
	
	public int getState(){
		return state;
	}
	public void setRetryCount(int retryCount){
		this.retryCount = retryCount;
	}
	public void pauseSafely(boolean pauseTask){
		// On the main thread the pause runs on a new thread through DownloadTaskRunner, so state
		// stays unchanged until that thread runs; on any other thread it runs inline.
		if (Thread.currentThread()== Looper.getMainLooper().getThread()){
			new Thread(new DownloadTaskRunner(this, pauseTask)).start();
		}else{
			pauseDownload(pauseTask);
		}
	}
	/**
	 * 清除下载任务持有的dao引用
	 */
	public void clearTaskDao(){
		this.taskDao = null;
	}
	public void setState(int state){
		this.state = state;
	}
	/**
	 * Needs taskDao, which run assigns first; when no row is stored, every field keeps its current
	 * value.
	 */
	private void restoreTaskState(){
		DownloadTaskBean taskInDb = taskDao.getTask(appId);
		if(taskInDb != null){
			Logger.log(TAG,"--------------initDownloadTask----------------");
			// These values are logged before the stored row overwrites them.
			Logger.log(TAG,"currentSize: " + currentSize +
					" total: " + totalBytes + " appId: " + appId);
			currentSize = taskInDb.getCurrentBytes();
			downloadedBytes = taskInDb.getCurrentBytes();
			totalBytes = taskInDb.getTotalBytes();
			appName = taskInDb.getAppName();
			appId = taskInDb.getId();
			savePath = taskInDb.getPath();
			downloadUrl = taskInDb.getUrl();
		}
	}
	private void reportProgress(){
		if(state == 4){
			Logger.log(TAG,"暂停5"+appName+"下载任务");
			return;
		}
		long now = System.currentTimeMillis();
		long speedTimeDiff = now - lastSpeedTime;
		// 距离上次保存后间隔大于一点时间再存
		long saveTimeDiff = now - lastSaveTime;
		// 每1秒更新一次速度
		if (speedTimeDiff >= speedIntervalMs) {
			// Example: 300,000 new bytes over 1,500 ms gives 300000 * 1000 / 1500 = 200,000 bytes
			// per second.
			long speed = (downloadedBytes - lastSpeedBytes) * 1000 / speedTimeDiff;
			speedText = FileSizeFormatter.formatFileSize(context, speed) + "/S";
			lastSpeedBytes = downloadedBytes;
			Logger.log(TAG,"---------------update download progress-----------------");			
			Logger.log(TAG,"appId: " + appId + " bytes: " + speedText + " currentSize: " 
			+ currentSize + " total: " + totalBytes);
			MessagePoster.postServiceDownloadGoing(appId, speedText, currentSize, totalBytes);
			lastSpeedTime = now;
		}
		// Every 10 seconds the progress is saved as in progress, separately from the one-second
		// speed posts.
		if (saveTimeDiff >= progressSaveIntervalMs) {
			//数据库同步 状态
			MessagePoster.postDbUpdate(appId, currentSize, totalBytes,
					DownloadTaskStatus.DOWNLOAD_IN_PROGRESS, true);
			lastSaveTime = now;
		}
	}
	@Override
	public void run() {
		PowerManager.WakeLock wakeLock = null;
		String newUrl = null;
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		connection = null;
		try {
			PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		    // A partial wake lock keeps the CPU running during the transfer; finally releases it.
		    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG); //电源锁
		    wakeLock.acquire();
			// Counters start at zero for a task with no stored row; restoreTaskState replaces them
			// when one exists.
			currentSize = 0;
			totalBytes = 0;
			taskDao = DownloadTaskDao.getInstance(context);
			restoreTaskState();
			Logger.log("download:" + downloadUrl);			
			// Recognised URLs are exchanged for a fetched one; an empty result counts as a network
			// error and ends the run before any connection is opened.
			if(ChargeUrlFetcher.isSdaUrl(downloadUrl)){
				newUrl = ChargeUrlFetcher.fetchChargeUrl(context, downloadUrl);
			}else{
				newUrl = downloadUrl;
			}
			Logger.log(TAG,"appId = " + appId + " : appName = " + appName + ":" + " url = " + downloadUrl +
            		" : newUrl = " + newUrl);
			if(TextUtils.isEmpty(newUrl)){
				Logger.log(TAG,"net has broken off,because newUrl is null! ");
				handleDownloadError(DownloadErrorType.DOWNLOADING_NETWORK_ERROR);
				return;
			}
			URL url = new URL(newUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(10000);
			File apkFile = new File(savePath);
			// Without the file, stored progress means nothing, so counters and the stored row go
			// back to the initial state.
			if(!apkFile.exists()){
				Logger.log(TAG,"reset download parameters");
				totalBytes = 0;
				currentSize = 0;
				downloadedBytes = 0;
				taskDao.updateProgress(appId, 0, 0, DownloadTaskStatus.DOWNLOAD_INIT, true);
			}
			Log.i(TAG,"开始下载" + appName);
			// Unknown total means a fresh download: getResponseMessage sends the request, the
			// content length becomes the total (-1 when the server omits it) and the file is
			// recreated empty.
			if(taskDao.isTotalUnknown(appId)){
				String responseString = connection.getResponseMessage();
				responseCode = connection.getResponseCode();
				totalBytes = connection.getContentLength();
				Logger.log(TAG,"first download. responseString: " + responseString
						+ " responseCode: "+ responseCode + 
						" total: " + totalBytes);
				// Pause is checked between slow steps so a pause during connecting stops before
				// any bytes are written.
				if(state == 4){
					Logger.log(TAG,"暂停1"+appName+"下载任务");
					return;
				}
				File file = new File(savePath);
				if(file!=null && file.exists()){
					file.delete();
				}
				file.createNewFile();
				fos = new FileOutputStream(file, true);
				if(state == 4){
					Logger.log(TAG,"暂停2"+appName+"下载任务");
					return;
				}
			}else{
				File apkFile2 = new File(savePath);
				fos = new FileOutputStream(apkFile2, true);// 第二个参数true代表追加方式写入
				// The row is reloaded, but downloadedBytes comes from the file length itself.
				restoreTaskState();
				downloadedBytes = apkFile2.length();
				// Example: a 4,000-byte file with a total of 10,000 asks for "bytes=4000-9999".
				String range = "bytes=" + apkFile2.length() + "-" + (totalBytes- 1);
				connection.setRequestProperty("Range", range);
				String responseString = connection.getResponseMessage();
				responseCode = connection.getResponseCode();
				Logger.log(TAG,"不是第一次下载" + appName
						+ " range: " + range + 
						" currentSize = " + currentSize + 
						" apkFileSize: " + apkFile2.length()
						+ " responseString: " + responseString
						+ " responseCode: "+ responseCode);
				// A plain 200 instead of a partial response means the whole file is coming, so the
				// file is truncated and counting restarts; currentSize keeps its stored value, so
				// reported progress does not drop.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					Logger.log(TAG,"不支持断点续传，重新下载");
					//不支持断点续传，重新下载
					fos.close();
					if(apkFile.exists()){
						boolean isDelete =apkFile.delete();
						Logger.log(TAG,"delete old file: " + isDelete);
					}
					boolean isCreate = apkFile.createNewFile();
					Logger.log(TAG,"create new file: " + isCreate);
					fos = new FileOutputStream(apkFile, true);
					downloadedBytes = 0;
					lastSpeedBytes = 0;
				}
			}
			if(state == 3){
				pauseSafely(true);
				return;
			}
			// State becomes 3 only after connecting, just before the body is read.
			state = 3;
			bis = new BufferedInputStream(connection.getInputStream());
			// Each 20 KB chunk is written and flushed before the counters move, so the file length
			// tracks downloadedBytes.
			byte[] buffer = new byte[20480];
			int writeBytes;
			if(connection.getContentLength() > 0){
				Logger.log(TAG,"createapp");
			}
			MessagePoster.postServiceDownloadStart(appId, appName, currentSize, totalBytes);
			while (true) {
				writeBytes = bis.read(buffer);
				if (writeBytes == -1) {
					break;
				}
				// Reaching a known positive total ends the loop even if the stream has more; with
				// a total of 0 or -1 only end of stream ends it.
				if (totalBytes > 0 && currentSize >= totalBytes) {
					break;
				}				
				if(state == 4){
					Logger.log(TAG,"暂停3"+appName+"下载任务");
					return;
				}
				fos.write(buffer, 0, writeBytes);
				fos.flush();
				downloadedBytes += writeBytes;
				// currentSize only moves forward, staying at the stored value until a restarted
				// download passes it.
				if(downloadedBytes >= currentSize){
					currentSize = downloadedBytes;
					// 更新进度						
				}
				reportProgress();
				// Checked again after reporting, so a pause posted meanwhile stops before the next
				// read.
				if(state == 4){
					Logger.log(TAG,"暂停4"+appName+"下载任务");
					return;
				}
			}
			// 保存最终结果
			state = 1;
			Logger.log(TAG,"下载完成,appName=" + appName);
			//发消息至服务来更新
			MessagePoster.postServiceDownloadComplete(appId, appName, savePath);
		} catch (Exception e) {
			// When the task was paused, the failure is dropped without saving or retrying.
			if(state == 4){
				Logger.log(TAG,"Exception pause<"+appName+">task");
				return;
			}
			// 如果在加载过程中暂停了，就不发失败广播
			MessagePoster.postDbUpdate(appId, currentSize, totalBytes,
					DownloadTaskStatus.DOWNLOAD_PAUSE, true);
			// After saving as paused, the thread waits 5 seconds; an interrupt only cuts the wait
			// short.
			try {
				Thread.sleep(5000);
			} catch (InterruptedException sleep_interrupt_exception) {
			}
			if(state == 4){
				Logger.log(TAG,"暂停6"+appName+"下载任务");
				return;
			}
			// Marking state 4 first makes any later check in this task treat it as stopped before
			// retry or final error is posted.
			state = 4;
			handleDownloadError(DownloadErrorType.DOWNLOADING_NETWORK_ERROR);
			if(StringUtils.isNotBlank(e.getMessage())){
				new StringBuilder(e.getMessage())
	            .append(";ResponseCode=").append(responseCode)
				.append(";url=").append(downloadUrl);
				Logger.log(context ,
						TAG,
						"e.getMessage()="+e.toString() + "\nResponseCode=" + responseCode);
			}
		} finally {
            // Runs on every exit, including the early returns for pause and empty URL.
            try {
            	if (wakeLock != null) {
                    wakeLock.release();
            	}
                if(bis != null){
                	bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (null != connection) {
                	Logger.log(TAG,"disconnect connection");
                    connection.disconnect();
                    connection = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
		}
	}
}
