/*
 * Runs app downloads and installs as a bound, sticky service. Jobs (DownloadTask) live in an
 * in-memory map keyed by app id and run on a five-thread pool, while DownloadTaskDao keeps each
 * app's file path, byte counts and status. Binder calls start, pause, delete, save and install.
 * EventBus messages reporting start, progress, retry, error and completion update the database and
 * notifications. Big-game .hpk files are extracted on their own thread before install, other files
 * go straight to install; onCreate must run first and nothing may call in after onDestroy.
 */
package com.elsavex.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.elsavex.charge.DownloadTask;
import com.elsavex.download.DownloadTaskDao;
import com.elsavex.manager.DownloadNotificationManager;
import com.elsavex.manager.MessagePoster;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.download.DownloadTaskBean;
import com.elsavex.model.enums.DownloadErrorType;
import com.elsavex.model.enums.DownloadTaskStatus;
import com.elsavex.model.enums.MessageTypeToDownloadService;
import com.elsavex.model.message.DownloadDbUpdateMessage;
import com.elsavex.model.message.MessageToDownloadService;
import com.elsavex.util.Logger;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.StorageUtils;
import com.elsavex.util.StringUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载服务类
 *
 */

public class DownloadService extends Service {

    static final String TAG = DownloadService.class.getSimpleName();

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears all download notifications when the app's task is removed from recents; running
        // downloads are not stopped here.
        DownloadNotificationManager.getInstance(this).clearAll(this);
    }

    private DownloadBinder binder;
    /**
     * In-memory jobs keyed by app id; an entry exists from startDownload until completion or
     * deletion, while the database record outlives it.
     */
    private Map<Long, DownloadTask> downloadTasks;
    private ExecutorService executor;
    private DownloadTaskDao taskDatabase;
    private boolean eventBusRegistered;

    private final String apkSuffix = ".apk";
    private final String hpkSuffix = ".hpk";

    /**
     * Used as the retry count given to each task on every start, not as a thread count; the pool
     * size is set in onCreate.
     */
    private final int maxThreads = 3;

    private void startDownloadThread(long appId, String packageName, String url){

        // Extraction gets a fresh thread per call rather than a pool slot, so it never waits
        // behind running downloads.
        new Thread(new DownloadRunnable(this, appId, url, packageName)).start();
    }


    void startDownload(HMAppInfoBean hmAppInfo) {
        if (hmAppInfo == null) {
            return;
        }
        // Ids below 1 are rejected except -1: for example 0 and -5 return, while -1 and 42
        // continue.
        if (hmAppInfo.getAppId() < 1 && hmAppInfo.getAppId() != -1l) {
            return;
        }
        if (StringUtils.isBlank(hmAppInfo.getPkg())) {
            return;
        }
        Long appId = hmAppInfo.getAppId();
        String directory = getDownloadDirectory();
        // A null directory means external storage is not mounted, so the start fails with
        // START_SDCARD_UNMOUNT and nothing is recorded.
        if (directory == null) {
            MessagePoster.postServiceError(appId, 0L, 0L, DownloadErrorType.START_SDCARD_UNMOUNT);
            return;
        }

        DownloadTask task = downloadTasks.get(appId);
        if (task == null) {
            String suffix = hmAppInfo.getBigGame() == 1 ? hpkSuffix : apkSuffix;
            // For appId 42, package com.x and bigGame 1 this gives <download dir>/42_com.x.hpk;
            // any other bigGame value gives .apk.
            String filePath = directory + File.separator + appId + "_" + hmAppInfo.getPkg() + suffix;
            task = new DownloadTask(this, filePath, hmAppInfo);
            downloadTasks.put(appId, task);
            DownloadTaskBean taskBean = taskDatabase.getTask(appId);
            // A new record starts at zero bytes; an existing one keeps its saved byte counts and
            // is marked in progress again.
            if (taskBean == null) {
                DownloadTaskBean daoTask = new DownloadTaskBean(hmAppInfo, 0L, 0L, filePath);
                taskDatabase.insertTask(daoTask);
            } else {
                taskDatabase.updateProgress(appId, taskBean.getTotalBytes(), taskBean.getCurrentBytes(), DownloadTaskStatus.DOWNLOAD_IN_PROGRESS, true);
            }
        }
        task.setRetryCount(maxThreads);
        // A task in state 3 is not queued again; every other state is set to 2 and submitted.
        if (task.getState() != 3) {
            executeDownloadRunnable(task);
        }
    }

    private void retryDownload(MessageToDownloadService message) {
        Long appId = message.getAppId();
        DownloadTask fileDownloader = downloadTasks.get(appId);
        // A retry for a task no longer in the map cannot be resumed, so it is reported as an init
        // network error and its notification is removed.
        if (fileDownloader == null) {
            MessagePoster.postServiceError(appId, 0L, 0L, DownloadErrorType.INIT_NETWORK_ERROR);
            DownloadNotificationManager.getInstance(this).removeDownload(this, appId);
            return;
        }
        executeDownloadRunnable(fileDownloader);
    }

    final void pauseDownload(Long appId, long totalBytes, long downloadBytes, boolean isManual) {
        DownloadTask fileDownloader = downloadTasks.get(appId);
        // Without an in-memory job, only a pause status with the given byte counts is posted;
        // otherwise the counts are ignored and the task is asked to pause.
        if (fileDownloader == null) {
            MessagePoster.postDbUpdate(appId, totalBytes, downloadBytes, DownloadTaskStatus.DOWNLOAD_PAUSE, isManual);
        } else {
            fileDownloader.pauseSafely(isManual);
        }
    }

    /**
     * Callers must pass a DownloadTask, since the cast throws for any other Runnable. With five
     * pool threads, further tasks wait in the executor queue.
     */
    private void executeDownloadRunnable(Runnable downloader) {
        ((DownloadTask) downloader).setState(2);
        executor.execute(downloader);
    }

    private void notifyDownloadStart(boolean finished, Long appId,
                                     String appName) {

        DownloadNotificationManager.getInstance(getApplicationContext())
                .updateNotification(getApplicationContext(), appId, appName, finished, false);
    }

    boolean startInstall(Long appId) {
        boolean downloadSuccess = false;
        DownloadNotificationManager.getInstance(getBaseContext()).removeDownload(getBaseContext(), appId);
        DownloadTaskBean daoTask = taskDatabase.getTask(appId);
        if (daoTask == null) {
            MessagePoster.postInstallApkError(appId);
        } else {
            String path = daoTask.getPath();

            File file = new File(path);
            // Normal packages must both exist and parse as an APK, while for any bigGame other
            // than 0 existence is enough. A bigGame 1 archive is extracted with the record's path
            // passed as the url, and any other value is sent to the installer directly.
            if (file.exists() && (daoTask.getBigGame() == 0 ? isValidApk(path) : true)) {
                if (daoTask.getBigGame() == 1) {
                    startDownloadThread(daoTask.getId(), daoTask.getPackageName(), daoTask.getPath());
                } else {
                    MessagePoster.postInstallAppWithPath(appId, path);
                }
                downloadSuccess = true;
            } else {
                Logger.debug(TAG, "invalidAPK");
                // A missing or invalid file removes the job, its files and its record before the
                // error is posted, so a retry must download again.
                deleteDownloadTask2(appId, true);
                MessagePoster.postInstallApkError(appId);
            }
        }
        return downloadSuccess;
    }


    final boolean deleteDownloadTask2(Long appId, boolean isDeleteTaskRecord) {
        Logger.info(TAG, "deleteDownloadTask()");
        //从队列中删除任务
        DownloadTask downtask = downloadTasks.get(appId);
        if (downtask != null) {
            // The job is paused manually before it leaves the map, and removeDownloadTask also
            // clears its task record.
            downtask.pauseSafely(true);
            removeDownloadTask(appId);
        }
        DownloadTaskBean daoTask = taskDatabase.getTask(appId);
        boolean result = false;
        if (daoTask == null) {
            Logger.info(TAG, "文件数据库中不存在");
            return result;
        } else {
            // result is overwritten at each step, so the value returned comes from the last step
            // run: the record deletion when isDeleteTaskRecord is true, else the extracted APK for
            // a big game, else the downloaded file.
            result = deleteLocalFile(daoTask.getPath());
            Logger.info(TAG, "删除APK文件结果:" + result);
            if (daoTask.getBigGame() == 1) {
                result = deleteLocalFile(StorageUtils.getAndroidDir(this) + File.separator + daoTask.getPackageName() + ".apk");
                Logger.info(TAG, "删除HPK文件结果:" + result);

            }
            if (isDeleteTaskRecord) {
                result = taskDatabase.deleteTask(appId);
            }
            Logger.info(TAG, "删除数据库结果:" + result);


        }
        return result;
    }

    private boolean deleteLocalFile(String name) {
        File apk = new File(name);
        if (apk.exists()) {
            return apk.delete();
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private DownloadTask removeDownloadTask(Long appId) {
        DownloadTask task = downloadTasks.remove(appId);
        if (task != null) {
            task.clearTaskDao();
        }

        return task;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which is not read here.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        binder = new DownloadBinder(this);
        taskDatabase = DownloadTaskDao.getInstance(getApplicationContext());
        // The wrapper synchronizes each single map call; LinkedHashMap keeps entries in insertion
        // order.
        downloadTasks = Collections.synchronizedMap(new LinkedHashMap<Long, DownloadTask>());
        executor = Executors.newFixedThreadPool(5);

        // The media-removal and install receivers are enabled only while the service exists and
        // are disabled again in onDestroy.
        MessagePoster.setComponentEnabled(getApplicationContext(), "com.elsavex.receiver.MediaRemoveReceiver", true);
        MessagePoster.setComponentEnabled(getApplicationContext(), "com.elsavex.receiver.AppInstallReceiver", true);
        if (!eventBusRegistered) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadNotificationManager.getInstance(getBaseContext()).clearAll(this);
        // shutdown refuses new downloads but lets running ones finish; the fields are then nulled,
        // so no binder or event method may run after this.
        executor.shutdown();
        downloadTasks.clear();
        downloadTasks = null;
        taskDatabase = null;
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        MessagePoster.setComponentEnabled(getApplicationContext(), "com.elsavex.receiver.MediaRemoveReceiver", false);
        MessagePoster.setComponentEnabled(getApplicationContext(), "com.elsavex.receiver.AppInstallReceiver", false);
    }

    private String getDownloadDirectory() {
        File directory = null;
        // Returns null unless external storage is mounted; a missing directory is created first.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directory = new File(StorageUtils.getDownloadDir(this));
            if (directory != null && !directory.exists()) {
                directory.mkdirs();
            }
        }

        if (directory != null) {
            return directory.getAbsolutePath();
        } else {
            return null;
        }
    }

    void createDownloadTask(HMAppInfoBean hmAppInfo) {
        if (hmAppInfo == null) {
            return;
        }
        Long appId = hmAppInfo.getAppId();
        // isDownloaded is true when no record exists yet; an existing record makes this a no-op,
        // so saving twice does not reset progress.
        boolean isDownloaded = !taskDatabase.taskExists(appId);
        if (!isDownloaded) {
            return;
        }
        String directory = getDownloadDirectory();
        if (directory == null) {
            MessagePoster.postServiceError(appId, 0L, 0L,
                    DownloadErrorType.START_SDCARD_UNMOUNT);
            return;
        }

        String suffix = hmAppInfo.getBigGame() == 1 ? hpkSuffix : apkSuffix;
        String filePath = directory + File.separator + appId + "_"
                + hmAppInfo.getPkg() + suffix;
        // Only the zero-progress record is written and no job is created, so a later startDownload
        // finds this record and keeps its counts.
        DownloadTaskBean daoTask = new DownloadTaskBean(hmAppInfo, 0L, 0L, filePath);
        taskDatabase.insertTask(daoTask);
    }

    private void onDownloadCompleted2(MessageToDownloadService message) {
        Long appId = message.getAppId();
        long downloadBytes = message.getCurrentSize();
        long totalBytes = message.getTotalSize();
        message.getUrl();

        notifyDownloadStart(true, appId,
                message.getAppName());
        DownloadTask fileDownloader = downloadTasks.get(appId);
        Logger.info(TAG, "onDownloadCompleted()------->" + fileDownloader);
        if (fileDownloader != null) {
            taskDatabase.updateProgress(appId, totalBytes,
                    downloadBytes, DownloadTaskStatus.DOWNLOAD_COMPLETE, true);
            Log.d(TAG, "发送下载完成的广播fileDownloader ！= null");
            MessagePoster.postDownloadComplete(appId, message.getAppName());
            // Install starts on completion for appId -1 whatever the auto-install preference is,
            // and for other ids only when that preference is enabled.
            if (appId == -1l || PrefsManager.getInstance().isAutoInstall()) {
                startInstall(appId);
            }
            // Removed after startInstall; if startInstall found an invalid file it has already
            // removed the job, and this call then finds nothing.
            removeDownloadTask(appId);
        } else {
            Log.d(TAG, "发送下载完成的广播失败fileDownloader == null");
        }
    }


    private boolean isValidApk(String path) {
        PackageInfo info = getPackageManager().getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        return info != null;
    }

    private void onDownloadError(MessageToDownloadService message) {
        // An app id of 0 stops processing before any database or notification change.
        if (message == null || message.getAppId() == 0) {
            return;
        }
        Long appId = message.getAppId();
        DownloadErrorType errorType = message.getErrorType();
        switch (errorType) {
            case DOWNLOADING_NETWORK_ERROR:
            case INIT_NETWORK_ERROR:
                // Network errors keep the reported byte counts, storage unmount resets them to
                // zero, and other error types leave the record unchanged.
                taskDatabase.updateProgress(appId,
                        message.getTotalSize(), message.getCurrentSize(),
                        DownloadTaskStatus.DOWNLOAD_ERROR, true);
                break;
            case START_SDCARD_UNMOUNT:
                taskDatabase.updateProgress(appId, 0L, 0L,
                        DownloadTaskStatus.DOWNLOAD_ERROR, true);
                break;
            default:
                break;

        }
        // Every handled error removes the notification and re-posts the error type with this app
        // id.
        DownloadNotificationManager.getInstance(this).removeDownload(this, appId);
        MessagePoster.postDownloadError(message.getErrorType(), appId);
    }

    /**
     * ASYNC runs this on an EventBus background thread, which keeps database writes off the main
     * thread but gives no ordering between updates.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDownloadDbUpdateMessageReceived(DownloadDbUpdateMessage message) {
        Long appId = message.getAppId();
        long totalBytes = message.getTotal();
        long downloadBytes = message.getCurrentSize();
        Logger.info(TAG, "------------updateDB------------");
        Logger.info(TAG, "appId: " + appId + " total: " + totalBytes
                + " currentSize: " + downloadBytes + " status: "
                + message.getStatus().getType());
        taskDatabase.updateProgress(appId,
                totalBytes, downloadBytes,
                message.getStatus(), message.isManual());
    }

    /**
     * Runs on the main thread and dispatches each message type to its handler; DOWNLOAD_GOING only
     * forwards speed and sizes without touching the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageToDownloadServiceReceived(MessageToDownloadService message) {
            if (message == null) {
                return;
            }
            Long appId = message.getAppId();
            message.getUrl();
            String appName = message.getAppName();

            MessageTypeToDownloadService type = message.getMessageType();
            switch (type) {
                case DOWNLOAD_START:
                    notifyDownloadStart(false, appId, appName);
                    taskDatabase.updateProgress(appId,
                            message.getTotalSize(), message.getCurrentSize(),
                            DownloadTaskStatus.DOWNLOAD_IN_PROGRESS, true);
                    break;
                case DOWNLOAD_RETRY:
                    retryDownload(message);
                    break;
                case DOWNLOAD_ERROR:
                    onDownloadError(message);
                    break;
                case DOWNLOAD_GOING:
                    MessagePoster.postDownloadOngoing(message.getAppId(), message.getSpeed(), message.getCurrentSize(),
                            message.getTotalSize());
                    break;
                case DOWNLOAD_COMPLETE:
                    onDownloadCompleted2(message);
                    break;
                default:
                    break;
            }

    }

}
