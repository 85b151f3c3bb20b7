/*
 * Turns download, install, UI and login events into message objects and posts them on the default
 * EventBus, where subscribers receive them by message class. Each post method builds one message,
 * sets the fields that event needs and posts it; no state is kept here. Fields an event does not
 * set are left as the message's constructor leaves them. setComponentEnabled is the one method
 * that posts nothing: it switches a component of this app on or off through the PackageManager.
 */
package com.elsavex.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DownloadErrorType;
import com.elsavex.model.enums.DownloadTaskStatus;
import com.elsavex.model.enums.MessageTypeFromDownloadItemView;
import com.elsavex.model.enums.MessageTypeToApplication;
import com.elsavex.model.enums.MessageTypeToDownloadManager;
import com.elsavex.model.enums.MessageTypeToDownloadService;
import com.elsavex.model.enums.MessageTypeToDownloadUI;
import com.elsavex.model.enums.MessageTypeToInstallManager;
import com.elsavex.model.message.DownloadDbUpdateMessage;
import com.elsavex.model.message.MessageFromDownloadItemView;
import com.elsavex.model.message.MessageFromFullScreenActivity;
import com.elsavex.model.message.MessageToApplication;
import com.elsavex.model.message.MessageToDownloadManager;
import com.elsavex.model.message.MessageToDownloadService;
import com.elsavex.model.message.MessageToDownloadUI;
import com.elsavex.model.message.MessageToInstallManager;
import com.elsavex.model.message.MessageToLoginTypeActivity;

import org.greenrobot.eventbus.EventBus;

public class MessagePoster {

	/**
	 * Carries no data; the message class alone tells the subscriber what to do.
	 */
	public static void postLoginTypeRequest() {
		MessageToLoginTypeActivity event = new MessageToLoginTypeActivity();
		EventBus.getDefault().post(event);
	}
	
	public static void postFullScreenEvent(int visibility, int inputMethodDirection) {
		MessageFromFullScreenActivity event = new MessageFromFullScreenActivity(visibility, inputMethodDirection);
		EventBus.getDefault().post(event);
	}
	
	public static void setComponentEnabled(Context context,String className,boolean isClose){
		// The component name joins this app's package with className. DONT_KILL_APP keeps the app
		// running while the setting changes.
		ComponentName componentName = new ComponentName(context.getPackageName(), className);
		// isClose true enables the component and false disables it.
		if(isClose){
			context.getPackageManager().setComponentEnabledSetting(componentName,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}else{
			context.getPackageManager().setComponentEnabledSetting(componentName,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}

	public static void postIgnoreUpdate(HMAppInfoBean appInfo) {
		// Sends the whole appInfo record with the IGNORE_UPDATE type. The same message class also
		// carries DELETE_ITEM and RESTORE_UPDATE.
		MessageFromDownloadItemView event = new MessageFromDownloadItemView(MessageTypeFromDownloadItemView.IGNORE_UPDATE, appInfo);
		EventBus.getDefault().post(event);
	}

	public static void postDownloadError(DownloadErrorType error, Long appId) {
		// Download manager messages share one class and differ by type; for DOWNLOAD_ERROR both
		// appId and errorType are set.
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.DOWNLOAD_ERROR);
		event.setAppId(appId);
		event.setErrorType(error);
		EventBus.getDefault().post(event);
	}

	public static void postInstallApkError(Long appId) {
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.INSTALL_APK_ERROR);
		event.setAppId(appId);
		EventBus.getDefault().post(event);
	}
	
	public static void postUiError(Long appId, long aSize, long sum) {
		// appId goes into the constructor and is set again, so the field holds the same value
		// either way. aSize and sum become the current and total sizes.
		MessageToDownloadUI event = new MessageToDownloadUI(appId, MessageTypeToDownloadUI.ERROR);
		event.setAppId(appId);
		event.setCurrentSize(aSize);
		event.setTotalSize(sum);
		EventBus.getDefault().post(event);
	}

	public static void postServiceError(Long appId, long aSize, long sum, DownloadErrorType reason) {
		// The service message gets appId only through its constructor, unlike the UI messages,
		// which also call setAppId.
		MessageToDownloadService event = new MessageToDownloadService(appId, MessageTypeToDownloadService.DOWNLOAD_ERROR);
		event.setCurrentSize(aSize);
		event.setTotalSize(sum);
		event.setErrorType(reason);
		EventBus.getDefault().post(event);
	}

	public static void postDbUpdate(Long appId, long aSize, long sum,DownloadTaskStatus taskStatus,boolean manual) {
		// Unlike the other messages, this one takes the total through setTotal. It also carries a
		// task status and the manual flag.
		DownloadDbUpdateMessage event = new DownloadDbUpdateMessage();
		event.setAppId(appId);
		event.setCurrentSize(aSize);
		event.setTotal(sum);
		event.setStatus(taskStatus);
		event.setManual(manual);
		EventBus.getDefault().post(event);
	}

	public static void postDownloadComplete(Long appId, String appName) {
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.DOWNLOAD_COMPLETE);
		event.setAppId(appId);
		event.setAppName(appName);
		EventBus.getDefault().post(event);
	}

	public static void postDownloadOngoing(Long appId, String speed, long currentSize, long totalSize) {
		// Speed stays the caller's preformatted string; no sizes are checked or computed here.
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.DOWNLOAD_ONGOING);
		event.setAppId(appId);
		event.setCurrentSize(currentSize);
		event.setTotalSize(totalSize);
		event.setSpeed(speed);
		EventBus.getDefault().post(event);
	}

	public static void postServiceDownloadComplete(Long appId, String appName, String savePath) {
		MessageToDownloadService event = new MessageToDownloadService(appId, MessageTypeToDownloadService.DOWNLOAD_COMPLETE);
		event.setAppName(appName);
		event.setSavePath(savePath);
		EventBus.getDefault().post(event);
	}

	public static void postInstallApkComplete(String packageName) {
		// Names the app by packageName only. postInstallApkCompleteForApp sends the same type
		// keyed by appId, so INSTALL_APK_COMPLETE subscribers must handle either field being
		// unset.
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.INSTALL_APK_COMPLETE);
		event.setPackageName(packageName);
		EventBus.getDefault().post(event);
	}

	public static void postRestoreDownloadAll(boolean manual) {
		// manual is copied onto the message unchanged. The same flag also travels with pause-all,
		// database updates and the pause dialog.
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.RESTORE_DOWNLOAD_ALL);
		event.setManual(manual);
		EventBus.getDefault().post(event);
	}

	public static void postDeleteItem(HMAppInfoBean appInfo) {
		MessageFromDownloadItemView event = new MessageFromDownloadItemView(MessageTypeFromDownloadItemView.DELETE_ITEM, appInfo);
		EventBus.getDefault().post(event);
	}

	public static void postInstallApkCompleteForApp(Long appId) {
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.INSTALL_APK_COMPLETE);
		event.setAppId(appId);
		EventBus.getDefault().post(event);
	}

	public static void postUnzipUi(Long appId, long current, long total) {
		// Uses the UI message's size fields for unzip progress: current and total.
		MessageToDownloadUI event = new MessageToDownloadUI(appId, MessageTypeToDownloadUI.UNZIP);
		event.setAppId(appId);
		event.setCurrentSize(current);
		event.setTotalSize(total);
		EventBus.getDefault().post(event);
	}

	public static void postInstallApp(Long appId, String savePath) {
		// Builds the same INSTALL_APP message as postInstallAppWithPath.
		MessageToInstallManager event = new MessageToInstallManager(MessageTypeToInstallManager.INSTALL_APP);
		event.setAppId(appId);
		event.setSavePath(savePath);
		EventBus.getDefault().post(event);
	}

	public static void postServiceDownloadGoing(Long appId, String speed, long currentSize, long totalSize) {
		MessageToDownloadService event = new MessageToDownloadService(appId, MessageTypeToDownloadService.DOWNLOAD_GOING);
		event.setSpeed(speed);
		event.setCurrentSize(currentSize);
		event.setTotalSize(totalSize);
		EventBus.getDefault().post(event);
	}

	public static void postOpenUi(String packageName) {
		// Only the package name is set here; postOpenUiForApp sends the same OPEN type keyed by
		// appId instead.
		MessageToDownloadUI event = new MessageToDownloadUI(MessageTypeToDownloadUI.OPEN);
		event.setPackageName(packageName);
		EventBus.getDefault().post(event);
	}

	public static void postPauseAll(boolean manual) {
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.DOWNLOAD_PAUSE_ALL);
		event.setManual(manual);
		EventBus.getDefault().post(event);
	}

	public static void postRestoreUpdate(HMAppInfoBean appInfo) {
		MessageFromDownloadItemView event = new MessageFromDownloadItemView(MessageTypeFromDownloadItemView.RESTORE_UPDATE, appInfo);
		EventBus.getDefault().post(event);
	}

	public static void postUnzipError(Long appId) {
		// Unzip outcome messages carry only appId; postUnzipComplete sends UNZIP_COMPLETE in the
		// same shape.
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.UNZIP_ERROR);
		event.setAppId(appId);
		EventBus.getDefault().post(event);
	}

	public static void postPauseUi(Long appId, long aSize, long sum) {
		MessageToDownloadUI event = new MessageToDownloadUI(appId, MessageTypeToDownloadUI.PAUSE);
		event.setAppId(appId);
		event.setCurrentSize(aSize);
		event.setTotalSize(sum);
		EventBus.getDefault().post(event);
	}

	public static void postInitUi(Long appId, String downloadUrl) {
		// The download URL is stored in the message's packageName field, so INIT subscribers read
		// it from there.
		MessageToDownloadUI event = new MessageToDownloadUI(MessageTypeToDownloadUI.INIT);
		event.setAppId(appId);
		event.setPackageName(downloadUrl);
		EventBus.getDefault().post(event);
	}

	public static void postServiceDownloadStart(Long appId, String appName,
			long currentSize, long totalSize) {
		MessageToDownloadService event = new MessageToDownloadService(appId, MessageTypeToDownloadService.DOWNLOAD_START);
		// The start message sets the name and both sizes but no speed.
		event.setAppName(appName);
		event.setCurrentSize(currentSize);
		event.setTotalSize(totalSize);
		EventBus.getDefault().post(event);
	}

	public static void postShowPauseDialog(boolean manual) {
		MessageToApplication event = new MessageToApplication(MessageTypeToApplication.SHOW_PAUSE_DIALOG);
		event.setManual(manual);
		EventBus.getDefault().post(event);
	}

	public static void postUnzipComplete(Long appId) {
		MessageToDownloadManager event = new MessageToDownloadManager(MessageTypeToDownloadManager.UNZIP_COMPLETE);
		event.setAppId(appId);
		EventBus.getDefault().post(event);
	}

	public static void postInstallAppWithPath(Long appId, String savePath) {
		MessageToInstallManager installEvent = new MessageToInstallManager(MessageTypeToInstallManager.INSTALL_APP);
		installEvent.setAppId(appId);
		installEvent.setSavePath(savePath);
		EventBus.getDefault().post(installEvent);
	}

	public static void postDownloadingUi(Long appId, String speed, long currentSize, long totalSize) {
		// Carries speed and both sizes under the DOWN type, the same fields that
		// postDownloadOngoing and postServiceDownloadGoing set on their messages.
		MessageToDownloadUI event= new MessageToDownloadUI(appId, MessageTypeToDownloadUI.DOWN);
		event.setAppId(appId);
		event.setSpeed(speed);
		event.setCurrentSize(currentSize);
		event.setTotalSize(totalSize);
		EventBus.getDefault().post(event);
	}

	public static void postRootResult(boolean result){
		// Only the boolean result is set; no app id travels with ROOT_RESULT.
		MessageToInstallManager event=new MessageToInstallManager(MessageTypeToInstallManager.ROOT_RESULT);
		event.setResult(result);
		EventBus.getDefault().post(event);
	}
	
	public static void postServiceRetry(Long appId) {
		// DOWNLOAD_RETRY carries only the app id given to the constructor.
		MessageToDownloadService event = new MessageToDownloadService(appId, MessageTypeToDownloadService.DOWNLOAD_RETRY);
		EventBus.getDefault().post(event);		
	}

	public static void postInstallUi(Long appId) {
		// INSTALL and WAIT messages carry only the app id.
		MessageToDownloadUI event = new MessageToDownloadUI(appId, MessageTypeToDownloadUI.INSTALL);
		event.setAppId(appId);
		EventBus.getDefault().post(event);		
	}
	
	public static void postWaitUi(Long appId) {
		MessageToDownloadUI event = new MessageToDownloadUI(appId, MessageTypeToDownloadUI.WAIT);
		event.setAppId(appId);
		EventBus.getDefault().post(event);
	}

	public static void postOpenUiForApp(Long appId) {
		MessageToDownloadUI event = new MessageToDownloadUI(appId, MessageTypeToDownloadUI.OPEN);
		event.setAppId(appId);
		EventBus.getDefault().post(event);
	}

}
