/*
 * Keeps one ongoing status-bar notification, id 1, that lists the titles of the downloads now
 * running. Callers report each download's state through updateNotification, or through
 * removeDownload for a cancel. The id-to-title map is updated first, and the notification is then
 * rebuilt from the whole map, or cancelled once the map is empty. The Notification object and its
 * RemoteViews are created once and reused, so every later update rewrites the same view. One
 * shared instance is built from the first Context given to getInstance.
 */
package com.elsavex.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elsavex.R;
import com.elsavex.model.entity.download.NotificationBean;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.system.DownloadManagerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadNotificationManager {

	/**
	 * Created lazily in getInstance with double-checked locking; the Context of any later call is
	 * ignored.
	 */
	private static DownloadNotificationManager instance;
	private NotificationManager notificationManager;
	
	private HashMap<String, NotificationBean> notificationBeans;
	/**
	 * Maps each download id to the app title shown in the notification; its size is the count on
	 * screen and its values form the title line.
	 */
	private HashMap<Long, String> downloadNames;
	
	/**
	 * Created on the first non-empty update and then kept, so its contentView is reused instead of
	 * being inflated again.
	 */
	private Notification notification;
	
	private DownloadNotificationManager(Context context) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBeans = new HashMap<String, NotificationBean>();
		downloadNames = new HashMap<Long, String>();
	}
	
	public static DownloadNotificationManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadNotificationManager.class) {
				if (instance == null) {
					instance = new DownloadNotificationManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Works like a cancel update: it drops the id from the list, then redraws the notification or
	 * cancels it.
	 */
	public void removeDownload(Context context, Long id) {
        updateNotification(context, id, null, false, true);
	}
	
	public void updateNotification(Context context, Long id, String appTitle, boolean isDownloadPause, boolean isDownloadCancel) {
		// Stays empty unless a new download is added, so a pause or cancel update carries no
		// ticker text.
		String tickerText = "";
        if (isDownloadCancel) {
        	if (downloadNames.containsKey(id)) {
        		downloadNames.remove(id);
        	}
        } else if (isDownloadPause) {
        	if (downloadNames.containsKey(id)) {
        		downloadNames.remove(id);
        	}
        } else {
        	// A repeated start for an id already listed keeps its first title and leaves the
        	// ticker empty.
        	if (!downloadNames.containsKey(id)) {
        		downloadNames.put(id, appTitle);
        		tickerText = appTitle + context.getString(R.string.notification_start_string);
        	}
        }
        if (downloadNames != null && downloadNames.size() > 0) {
        	StringBuilder titleBuilder = new StringBuilder(); 
        	Iterator<Map.Entry<Long, String>> iterator = downloadNames.entrySet().iterator();
        	while (iterator.hasNext()) {
        		Map.Entry<Long, String> entry = iterator.next();
        		Long key = entry.getKey();
				titleBuilder.append(entry.getValue()).append("、");
        	}
        	// Drops the trailing separator: titles "A" and "B" build "A、B、", which becomes "A、B".
        	String titlebarText = titleBuilder.toString().substring(0, titleBuilder.toString().length() - 1);
        	
        	RemoteViews remoteView;
        	if (notification == null) {
        		notification = new Notification(R.mipmap.push, "", System.currentTimeMillis());
        		remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_download_item);
        	} else {
        		remoteView = notification.contentView;
        	}
            
			notification.tickerText = tickerText;
			// FLAG_ONGOING_EVENT keeps the notification from being swiped away while downloads are
			// listed.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			Intent intent = id.equals(context.getPackageName()) ? new Intent(context, MainActivity.class) : new Intent(context, DownloadManagerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            notification.contentIntent = pendingIntent;
            
            // With two entries in downloadNames, the count format string receives 2 as its only
            // argument.
            String downloadCount = String.format(context.getString(R.string.download_notification_count), + downloadNames.size());
            	
            remoteView.setTextViewText(R.id.downloading_count, downloadCount);
            remoteView.setTextViewText(R.id.tv_title_notification, titlebarText);
            notification.contentView = remoteView;
			// The fixed id 1 makes each call replace the earlier notification instead of posting
			// another one.
			notificationManager.notify(1, notification);
        } else {
        	// 取消下载通知
        	notificationManager.cancel(1);
        }
	}
	
	/**
	 * Empties both maps and cancels every notification this app has posted, not only id 1.
	 */
	public void clearAll(Context context) {
		downloadNames.clear();
		notificationBeans.clear();
		notificationManager.cancelAll();
	}
}
