/*
 * Tracks app downloads in six in-memory maps keyed by app id, one per state (downloading, waiting,
 * paused, error, downloaded, unzipping), and drives DownloadService through its binder.
 * bindDownloadService must run first: it loads task rows from DownloadTaskDao into the maps,
 * registers for EventBus and binds the service, whose connection then sets downloadBinder and
 * calls resumeDownloads. User calls (start, pause, cancel, install) and service messages handled
 * by onMessageToDownloadManagerReceived move ids between maps, update the binder's stored tasks
 * and post UI changes through MessagePoster. startDownload starts an id only while fewer than
 * MAX_CONCURRENT are downloading and queues the rest, which startWaitingTasks picks up after a
 * completion, an error or a single pause.
 */
package com.elsavex.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.download.DownloadTaskDao;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.download.DownloadTaskBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.DownloadErrorType;
import com.elsavex.model.enums.DownloadTaskStatus;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.model.enums.MessageTypeToDownloadManager;
import com.elsavex.model.message.MessageToDownloadManager;
import com.elsavex.service.DownloadBinder;
import com.elsavex.service.DownloadService;
import com.elsavex.util.AppListManager;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.StringUtils;
import com.elsavex.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载管理类：管理所有下载任务的状态，控制开始、暂停、删除等操作，
 * 并绑定DownloadService执行实际下载。接收DownloadService发出的MessageToDownloadManager消息并做相应处理。
 */
@SuppressWarnings("ALL")
public class DownloadManager {

    private static final String tag = DownloadManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance never returns null, and the private
     * constructor leaves this as the only instance.
     */
    private static DownloadManager instance = new DownloadManager();
    /**
     * Set by the first bindDownloadService call and never cleared, so the database load and map
     * sorting run once for this instance even across unbind and bind cycles.
     */
    private boolean initialized;
    /**
     * Replaced on every bindDownloadService call; toasts, statistics, network checks and unbinding
     * all use it, so those paths need a prior bind.
     */
    private Context context;

    /**
     * 已经开始下载的应用
     */
    private Map<Long, HMAppInfoBean> downloadingApps;

    /**
     * Holds ids queued because downloadingApps was already at MAX_CONCURRENT, plus database tasks
     * in DOWNLOAD_INIT status; startWaitingTasks moves them to downloadingApps through
     * startDownload.
     */
    private Map<Long, HMAppInfoBean> waitingApps;
    /**
     * Holds ids paused by pauseDownload or pauseAllDownloads, plus database tasks whose status is
     * none of in-progress, init or error.
     */
    private Map<Long, HMAppInfoBean> pausedApps;
    /**
     * Filled by handleDownloadError from downloadingApps and by the initial load; startDownload
     * and cancelDownload clear an id from it.
     */
    private Map<Long, HMAppInfoBean> errorApps;

    /** 下载完毕的应用 */
    private Map<Long, HMAppInfoBean> downloadedApps;

    /**
     * Receives ids from downloadedApps while unzip progress arrives; handleUnzipComplete puts them
     * back into downloadedApps.
     */
    private Map<Long, HMAppInfoBean> unzippingApps;

    /**
     * Package-private so DownloadServiceConnection can set it; null until the service connects and
     * again after onServiceDisconnected, and most operations do nothing while it is null.
     */
    DownloadBinder downloadBinder;

    /**
     * 用于绑定DownloadService的服务连接
     */
    private DownloadServiceConnection connection;

    /**
     * Null until the first bindDownloadService, so every method that reads the database depends on
     * that call having run.
     */
    private DownloadTaskDao taskDao;

    /**
     * All six maps start empty; bindDownloadService and the message handlers below fill them.
     */
    private DownloadManager() {
        downloadedApps = new HashMap<Long, HMAppInfoBean>();
        downloadingApps = new HashMap<Long, HMAppInfoBean>();
        waitingApps = new HashMap<Long, HMAppInfoBean>();
        pausedApps = new HashMap<Long, HMAppInfoBean>();
        errorApps = new HashMap<Long, HMAppInfoBean>();
        unzippingApps = new HashMap<Long, HMAppInfoBean>();
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * 获得任务信息
     *
     * @param taskId
     * @return
     */
    public HMAppInfoBean getTaskInfo(long taskId) {
        HMAppInfoBean hmAppInfoBean = null;
        // Reads the DAO row rather than the in-memory state maps; with no row for taskId the
        // result stays null.
        DownloadTaskBean taskBean = taskDao.getTask(taskId);
        if (taskBean != null) {
            hmAppInfoBean = DownloadTaskBean.toHMAppInfoBean(taskBean);
        }
        return hmAppInfoBean;
    }

    /**
     * Checks run in a fixed order: the four in-flight states win first, then installed state, then
     * unzipping and downloaded, otherwise UNINSTALLED. For an installed package, a negative
     * compareVersions(installed, offered) gives DOWNLOADED only when downloadedApps holds this id
     * with exactly the offered version string, and INSTALLED_UPDATE otherwise; any other result
     * gives INSTALLED.
     */
    public LocalAppStatus getLocalAppStatus(Long id, String pkg, String version) {
        if (downloadingApps.containsKey(id)) {
            return LocalAppStatus.DOWNLOADING;
        }

        if (waitingApps.containsKey(id)) {
            return LocalAppStatus.DOWNLOAD_WAIT;
        }

        if (pausedApps.containsKey(id)) {
            return LocalAppStatus.DOWNLOAD_PAUSED;
        }

        if (errorApps.containsKey(id)) {
            return LocalAppStatus.DOWNLOAD_ERROR;
        }

        if (AppListManager.getInstance().getInstalledPackageNames().contains(pkg)) {
            String versionName = AppListManager.getInstance()
                    .getVersionName(pkg);
            if (AppListManager.getInstance().compareVersions(versionName, version) < 0) {
                // A downloaded copy counts only when its stored version equals the requested one
                // exactly; a copy with any other version still reports INSTALLED_UPDATE.
                if ((downloadedApps.containsKey(id)) && downloadedApps.get(id).getVersion().equals(version)) {
                    return LocalAppStatus.DOWNLOADED;
                } else {
                    return LocalAppStatus.INSTALLED_UPDATE;
                }
            } else {
                return LocalAppStatus.INSTALLED;
            }
        }

        // Reached only for packages that are not installed, so an installed app sitting in
        // unzippingApps reports its installed status instead of UNZIP.
        if (unzippingApps.containsKey(id)) {
            return LocalAppStatus.UNZIP;
        }
        if (downloadedApps.containsKey(id)) {
            return LocalAppStatus.DOWNLOADED;
        }
        return LocalAppStatus.UNINSTALLED;
    }

    /**
     * Only the first call loads the tasks; later calls replace the stored context and bind again
     * if the service was unbound. Tasks are
     * loaded into the maps before the service is bound, so resumeDownloads on connection sees the
     * in-progress tasks.
     */
    public void bindDownloadService(Context context) {
        this.context = context;
        if (!initialized) {
            this.initialized = true;

            // The DAO has to exist before the two loaders below, which both read it.
            taskDao = DownloadTaskDao.getInstance(context);

            // 加载已完成和未完成的下载任务
            loadInstalledApps();
            sortDownloadTasks();
        }

        // A null connection means never bound or unbound since, so a repeated call while bound
        // does not bind twice.
        if (connection == null) {
            // 1.注册EventBus
            if (!registered) {
                EventBus.getDefault().register(this);
                registered = true;
            }

            // 2.开启服务
            connection = new DownloadServiceConnection(this);
            Intent serviceIntent = new Intent(context, DownloadService.class);
            // Starting the service as well as binding it keeps it running after
            // unbindDownloadService drops the binding, since Android destroys a started service
            // only once it is stopped.
            context.startService(serviceIntent);

            // 3.绑定服务
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindDownloadService() {
        // Without a stored context and live connection it returns without effect, so a second call
        // does nothing.
        if (context != null && connection != null) {
            context.unbindService(connection);
            connection = null;
            // 取消绑定时也取消注册EventBus
            if (registered) {
                EventBus.getDefault().unregister(this);
                registered = false;
            }
            Log.i(tag, "finalize()---------------------->unbindService");
        }
    }

    /**
     * 将未完成的任务按状态加入到对应的集合中
     */
    private void sortDownloadTasks() {
        // Status mapping: DOWNLOAD_IN_PROGRESS goes to downloadingApps, where resumeDownloads
        // later restarts it; DOWNLOAD_INIT to waitingApps; DOWNLOAD_ERROR to errorApps; any other
        // status to pausedApps. The MAX_CONCURRENT cap is not applied while loading.
        List<DownloadTaskBean> unfinishedTasks = taskDao.getUnfinishedTasks();
        for (DownloadTaskBean taskBean : unfinishedTasks) {
            HMAppInfoBean appInfo = DownloadTaskBean.toHMAppInfoBean(taskBean);
            if (taskBean.getStatus() == DownloadTaskStatus.DOWNLOAD_IN_PROGRESS) {
                downloadingApps.put(taskBean.getId(), appInfo);
            } else if (taskBean.getStatus() == DownloadTaskStatus.DOWNLOAD_INIT) {
                waitingApps.put(taskBean.getId(), appInfo);
            } else if (taskBean.getStatus() == DownloadTaskStatus.DOWNLOAD_ERROR) {
                errorApps.put(taskBean.getId(), appInfo);
            } else {
                pausedApps.put(taskBean.getId(), appInfo);
            }
        }
    }

    /**
     * Statistics are saved even without a binder; everything else needs it. Example with two ids
     * already downloading: a third call finds size 2, not below MAX_CONCURRENT, so the app goes to
     * waitingApps and is only persisted through saveDownloadTask; either branch posts the wait UI,
     * and later progress messages replace it.
     */
    public void startDownload(HMAppInfoBean app, int position) {
        // 保存开始下载的统计信息
        StatisticsManager.getInstance(context).saveStatisticsWithPosition(ActionType.APK_DOWNLOAD, true, null, position);

        if (downloadBinder != null) {
            if (pausedApps.containsKey(app.getAppId())) {
                pausedApps.remove(app.getAppId());
            }

            if (errorApps.containsKey(app.getAppId())) {
                errorApps.remove(app.getAppId());
            }

            // Leaving paused or error state happens before this check, so a resumed app that has
            // to queue is no longer listed as paused.
            if (downloadingApps.size() < MAX_CONCURRENT) {// 可下载
                if (!downloadingApps.containsKey(app.getAppId())) {
                    downloadingApps.put(app.getAppId(), app);
                }
                if (waitingApps.containsKey(app.getAppId())) {
                    waitingApps.remove(app.getAppId());
                }

                // 开启任务
                downloadBinder.startDownload(app);
            } else {// 超过最大可下载数，加入等待队列
                if (!waitingApps.containsKey(app.getAppId())) {
                    waitingApps.put(app.getAppId(), app);
                    // Saved only when newly queued, so repeated start calls for a queued app do
                    // not persist it again.
                    downloadBinder.saveDownloadTask(app);
                }
            }

            // 置UI为等待状态
            MessagePoster.postWaitUi(app.getAppId());
        }
    }

    /**
     * Passes false to the binder and leaves the in-memory maps as they are, unlike cancelDownload,
     * which passes true and clears the id from every map on success.
     */
    public boolean deleteTask(Long id) {
        boolean result = false;
        if (downloadBinder != null) {
            result = downloadBinder.deleteTask(id, false);
        }
        return result;
    }

    /**
     * Called once the service connects. It restarts tasks the database listed as in progress, but
     * only when both isWifiConnected and isNetworkConnected are true.
     */
    final void resumeDownloads() {
        if (downloadingApps.size() > 0 && DeviceUtils.isWifiConnected(context)
                && DeviceUtils.isNetworkConnected(context)) {
            // Restarts through the binder directly rather than startDownload, so no statistics,
            // cap check or wait UI post happen here.
            Iterator<Entry<Long, HMAppInfoBean>> iterator = downloadingApps.entrySet().iterator();
            Entry<Long, HMAppInfoBean> entry;
            HMAppInfoBean app;
            while (iterator.hasNext()) {
                entry = iterator.next();
                app = entry.getValue();

                // 恢复下载中的任务
                if (downloadBinder != null) {
                    downloadBinder.startDownload(app);
                }
            }
        }
    }

    /**
     * Moves the id from downloadingApps or waitingApps to pausedApps with its last known bytes;
     * for an id in neither map the binder and UI still get a pause with 0 of 0 bytes.
     */
    public void pauseDownload(Long id, boolean isManual) {
        if (downloadBinder != null) {
            long currentBytes = 0;
            long totalBytes = 0;
            if (downloadingApps.containsKey(id)) {
                HMAppInfoBean app = downloadingApps.get(id);
                pausedApps.put(id, app);
                currentBytes = app.getCurrentBytes();
                totalBytes = app.getTotalBytes();
                downloadingApps.remove(id);
            } else if (waitingApps.containsKey(id)) {
                HMAppInfoBean app = waitingApps.get(id);
                pausedApps.put(id, app);
                currentBytes = app.getCurrentBytes();
                totalBytes = app.getTotalBytes();
                waitingApps.remove(id);
            }
            // 更新任务数据
            downloadBinder.updateTaskProgress(id, currentBytes, totalBytes, isManual);

            // 通知UI
            MessagePoster.postPauseUi(id, currentBytes, totalBytes);
        }
        // Runs even without a binder, where it returns at once; with one it hands a freed download
        // slot to a queued task.
        startWaitingTasks();
        // 保存暂停统计信息
        StatisticsManager.getInstance(context).saveStatistics(ActionType.APK_DOWNLOAD_PAUSE, true, null);
    }

    public void pauseAllDownloads(boolean isManual) {
        if (downloadBinder != null) {
            // Values are copied into a list first because the loop below removes from the same
            // maps, and removing from a HashMap while iterating its entry set would throw
            // ConcurrentModificationException.
            List<HMAppInfoBean> tasks = new ArrayList<HMAppInfoBean>();
            Iterator<Entry<Long, HMAppInfoBean>> iterator = null;

            // 下载中任务(正在下载或等待中的)
            iterator = downloadingApps.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Long, HMAppInfoBean> entry = iterator.next();
                HMAppInfoBean hmAppInfoBean = entry.getValue();
                tasks.add(hmAppInfoBean);
            }

            iterator = waitingApps.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Long, HMAppInfoBean> entry = iterator.next();
                HMAppInfoBean hmAppInfoBean = entry.getValue();
                tasks.add(hmAppInfoBean);
            }

            // 如果没有任务则退出
            if (tasks.size() == 0) {
                return;
            }

            Iterator<HMAppInfoBean> taskIterator = tasks.iterator();
            while (taskIterator.hasNext()) {
                HMAppInfoBean hmAppInfoBean = taskIterator.next();
                long appId = hmAppInfoBean.getAppId();
                if (downloadingApps.containsKey(appId)) {
                    downloadingApps.remove(appId);
                } else if (waitingApps.containsKey(appId)) {
                    waitingApps.remove(appId);
                }

                pausedApps.put(appId, hmAppInfoBean);

                long currentBytes = hmAppInfoBean.getCurrentBytes();
                long totalBytes = hmAppInfoBean.getTotalBytes();
                // 更新任务数据
                downloadBinder.updateTaskProgress(appId, currentBytes, totalBytes, isManual);
                // 通知UI
                MessagePoster.postPauseUi(appId, currentBytes, totalBytes);
            }

            // Posted once after every task has been paused, not once per task.
            MessagePoster.postShowPauseDialog(isManual);
        }
    }

    public void restoreAllDownloads(boolean isManual) {
        // 根据应用的手动暂停、自动暂停属性，从数据库中加载已经暂停的任务
        List<DownloadTaskBean> pausedTasks = taskDao.getPausedTasks(isManual);
        for (int i = 0; i < pausedTasks.size(); i++) {
            Long appId = pausedTasks.get(i).getId();
            if (pausedApps.containsKey(appId)) {
                HMAppInfoBean appInfo = pausedApps.get(appId);
                pausedApps.remove(appId);
                startDownload(appInfo, 0);
            }
        }
    }

    /**
     * Cap on downloadingApps size checked by startDownload and startWaitingTasks.
     */
    private static final int MAX_CONCURRENT = 2;
    /**
     * True while this instance is registered with EventBus; set in bindDownloadService, cleared in
     * unbindDownloadService.
     */
    private boolean registered = false;

    /**
     * Maps are cleared and the UI reset only when the binder reports a successful delete; the UI
     * reset passes an empty package name. isDelete true skips the cancel statistic, which
     * handleInstallSuccess uses for auto-deletion; otherwise the statistic is saved even when no
     * binder exists or the delete fails.
     */
    public boolean cancelDownload(Long id, boolean isDelete) {
        boolean result = false;
        if (downloadBinder != null) {
            if (downloadBinder.deleteTask(id, true)) {
                result = true;
                if (downloadedApps.containsKey(id)) {
                    downloadedApps.remove(id);
                }
                if (downloadingApps.containsKey(id)) {
                    downloadingApps.remove(id);
                }
                if (waitingApps.containsKey(id)) {
                    waitingApps.remove(id);
                }
                if (pausedApps.containsKey(id)) {
                    pausedApps.remove(id);
                }
                if (errorApps.containsKey(id)) {
                    errorApps.remove(id);
                }
                if (unzippingApps.containsKey(id)) {
                    unzippingApps.remove(id);
                }
                MessagePoster.postInitUi(id, "");
            }
        }

        if (!isDelete) {
            StatisticsManager.getInstance(context).saveStatistics(ActionType.APK_DOWNLOAD_CANCEL, true, null);
        }

        return result;
    }

    /**
     * 获取所有已下载完成的应用信息
     *
     * @return
     */
    public List<HMAppInfoBean> getAllAppInfos() {
        List<HMAppInfoBean> taskBeans = new ArrayList<HMAppInfoBean>();
        // Builds fresh beans from completed database rows on each call rather than returning the
        // downloadedApps entries.
        List<DownloadTaskBean> tasks = taskDao.getCompletedTasks();
        for (DownloadTaskBean task : tasks) {
            HMAppInfoBean hmAppInfoBean = DownloadTaskBean.toHMAppInfoBean(task);
            taskBeans.add(hmAppInfoBean);
        }
        return taskBeans;
    }

    /**
     * 获取可见应用：未完成下载的任务中，已安装的应用(本应用除外)不显示。
     *
     * @return
     */
    public List<HMAppInfoBean> getVisibleAppInfos() {
        List<HMAppInfoBean> taskBeans = new ArrayList<HMAppInfoBean>();
        List<DownloadTaskBean> tasks = taskDao.getUnfinishedTasks();
        for (DownloadTaskBean task : tasks) {
            HMAppInfoBean appInfoBean = DownloadTaskBean.toHMAppInfoBean(task);
            // A task stays visible when its package is not installed, or when it is this app's own
            // package; an unfinished task for any other installed app is hidden.
            if (!AppListManager.getInstance().getInstalledPackageNames().contains(appInfoBean.getPkg())
                    || appInfoBean.getPkg().equals(context.getPackageName())) {
                taskBeans.add(appInfoBean);
            }
        }

        return taskBeans;
    }

    /**
     * 获取带下载数字的应用信息
     *
     * @param id
     *            应用Id
     * @return
     */
    public HMAppInfoBean getAppInfoWithProgress(Long id) {
        // Later matches overwrite earlier ones, so an id in several maps reports the bytes of the
        // last map checked, downloadedApps; unzippingApps is not consulted, and an unknown id
        // keeps whatever the HMAppInfoBean(id) constructor sets.
        HMAppInfoBean appInfoBean = new HMAppInfoBean(id);
        if (downloadingApps.containsKey(id)) {
            appInfoBean.setCurrentBytes(downloadingApps.get(id).getCurrentBytes());
            appInfoBean.setTotalBytes(downloadingApps.get(id).getTotalBytes());
        }

        if (waitingApps.containsKey(id)) {
            appInfoBean.setCurrentBytes(waitingApps.get(id).getCurrentBytes());
            appInfoBean.setTotalBytes(waitingApps.get(id).getTotalBytes());
        }

        if (pausedApps.containsKey(id)) {
            appInfoBean.setCurrentBytes(pausedApps.get(id).getCurrentBytes());
            appInfoBean.setTotalBytes(pausedApps.get(id).getTotalBytes());
        }

        if (errorApps.containsKey(id)) {
            appInfoBean.setCurrentBytes(errorApps.get(id).getCurrentBytes());
            appInfoBean.setTotalBytes(errorApps.get(id).getTotalBytes());
        }

        if (downloadedApps.containsKey(id)) {
            appInfoBean.setCurrentBytes(downloadedApps.get(id).getCurrentBytes());
            appInfoBean.setTotalBytes(downloadedApps.get(id).getTotalBytes());
        }

        return appInfoBean;
    }

    /**
     * Returns false without a binder; otherwise the result is whatever startInstall reports.
     */
    public boolean installApp(Long appId) {
        boolean result = false;
        if (downloadBinder != null) {
            Logger.log(tag, "安装----" + appId);
            result = downloadBinder.startInstall(appId);
        } else {
            Logger.log(tag, "安装----downloadBinder == null");
        }
        return result;
    }

    private void loadInstalledApps() {
        // Completed tasks go only into downloadedApps; the other maps come from sortDownloadTasks.
        List<DownloadTaskBean> completedTasks = taskDao.getCompletedTasks();
        for (DownloadTaskBean taskBean : completedTasks) {
            HMAppInfoBean hmAppInfoBean = DownloadTaskBean.toHMAppInfoBean(taskBean);
            downloadedApps.put(hmAppInfoBean.getAppId(), hmAppInfoBean);
        }
    }

    /**
     * 处理下载完成广播事件
     *
     * @param in
     */
    private void handleDownloadComplete(MessageToDownloadManager in) {
        if (in != null) {
            Log.d(tag, "接受到下载完成广播");
            // The completion toast is shown even when the id is not in downloadingApps.
            CustomToast.fromText(context, String.format(context.getString(R.string.download_complete_format), in.getAppName()), Toast.LENGTH_SHORT).show();
            Long appId = in.getAppId();
            // The same bean object moves to downloadedApps, keeping the byte counts gathered from
            // progress messages.
            if (downloadingApps.containsKey(in.getAppId())) {
                HMAppInfoBean hmAppInfoBean = downloadingApps.get(in.getAppId());
                downloadedApps.put(in.getAppId(), hmAppInfoBean);
                downloadingApps.remove(in.getAppId());
            }

            MessagePoster.postInstallUi(appId);

            // Runs after the removal above so the freed slot counts when queued tasks are started.
            startWaitingTasks();

            StatisticsManager.getInstance(context).saveStatistics(ActionType.APK_DOWNLOAD_SUCCESS, true, null);
        }
    }

    /**
     * 处理下载解压成功广播事件
     *
     * @param in
     */
    private void handleUnzipComplete(MessageToDownloadManager in) {
        // Also handles UNZIP_ERROR, so a failed unzip returns the id to downloadedApps and posts
        // the install UI just like a success.
        Long appId = in.getAppId();
        if (unzippingApps.containsKey(appId)) {
            HMAppInfoBean hmAppInfoBean = unzippingApps.get(appId);
            downloadedApps.put(appId, hmAppInfoBean);
            unzippingApps.remove(appId);
        }

        MessagePoster.postInstallUi(appId);
    }

    /**
     * 处理下载解压过程广播事件
     *
     * @param in
     */
    private void handleUnzipProgress(MessageToDownloadManager in) {
        Long appId = in.getAppId();
        long currentBytes = in.getCurrentSize();
        long totalBytes = in.getTotalSize();

        // 转移任务
        MessagePoster.postUnzipUi(appId, currentBytes, totalBytes);
        // Each progress message puts the same bean from downloadedApps into unzippingApps while
        // the id stays in downloadedApps, so the byte updates below also change what
        // getAppInfoWithProgress reads from downloadedApps.
        if (downloadedApps.containsKey(appId)) {
            HMAppInfoBean hmAppInfoBean = downloadedApps.get(appId);
            unzippingApps.put(appId, hmAppInfoBean);
        }

        // 更新任务数据
        if (unzippingApps.containsKey(appId)) {
            HMAppInfoBean hmAppInfoBean = unzippingApps.get(appId);
            hmAppInfoBean.setCurrentBytes(currentBytes);
            hmAppInfoBean.setTotalBytes(totalBytes);
        }
    }

    /**
     * 处理下载进度广播事件
     *
     * @param in
     */
    private void handleDownloadProgress(MessageToDownloadManager in) {
        // 这里更新下载状态信息
        Long appId = in.getAppId();
        String speed = in.getSpeed();
        long currentBytes = in.getCurrentSize();
        long totalBytes = in.getTotalSize();
        // The UI is updated even for ids not in downloadingApps, but only tracked ids keep the new
        // bytes.
        MessagePoster.postDownloadingUi(appId, speed, currentBytes, totalBytes);

        // 更新任务数据
        if (downloadingApps.containsKey(appId)) {
            HMAppInfoBean hmAppInfoBean = downloadingApps.get(appId);
            hmAppInfoBean.setCurrentBytes(currentBytes);
            hmAppInfoBean.setTotalBytes(totalBytes);
        }
    }

    /**
     * 下载错误广播接收
     */
    private void handleDownloadError(MessageToDownloadManager in) {
        // 显示状态
        if (in != null) {
            DownloadErrorType errorType = in.getErrorType();
            // Each error type listed gets its own toast; any other type shows none but still goes
            // through the state handling below.
            switch (errorType) {
                case INIT_SDCARD_MEMORY_ERROR:
                    CustomToast.fromText(context, context.getString(R.string.download_error_sdcard_memory), Toast.LENGTH_SHORT).show();
                    break;

                case INIT_NETWORK_ERROR:
                    CustomToast.fromText(context, context.getString(R.string.download_error_init_network), Toast.LENGTH_SHORT).show();
                    break;

                case DOWNLOADING_SDCARD_UNMOUNT:
                    CustomToast.fromText(context, context.getString(R.string.download_error_download_sdcard_unmount), Toast.LENGTH_SHORT).show();
                    break;

                case START_SDCARD_UNMOUNT:
                    CustomToast.fromText(context, context.getString(R.string.download_error_init_sdcard_unmount), Toast.LENGTH_SHORT).show();
                    break;

                case DOWNLOADING_NETWORK_ERROR:
                    CustomToast.fromText(context, context.getString(R.string.download_error_download_network), Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }

            long currentBytes = 0;
            long totalBytes = 0;
            // An app id of 0 marks an error not tied to one task, so only the toast and queue
            // restart happen. Otherwise the UI error gets the last known bytes, or 0 of 0 when the
            // id was not downloading.
            if (in.getAppId() != 0) {
                Long appId = in.getAppId();
                if (downloadingApps.containsKey(appId)) {
                    HMAppInfoBean hmAppInfoBean = downloadingApps.get(appId);
                    currentBytes = hmAppInfoBean.getCurrentBytes();
                    totalBytes = hmAppInfoBean.getTotalBytes();
                    downloadingApps.remove(appId);
                    if (!errorApps.containsKey(appId)) {
                        errorApps.put(appId, hmAppInfoBean);
                    }
                }
                MessagePoster.postUiError(in.getAppId(), currentBytes, totalBytes);
            }

            // Runs for every error message, so a slot freed by a failed task goes to a queued one.
            startWaitingTasks();
        }
    }

    /**
     * 开始等待下载的任务
     */
    private void startWaitingTasks() {
        // Takes only the first entry of waitingApps in HashMap iteration order, which is not queue
        // order, so each call starts at most one task. Example: two free slots and three queued
        // ids start one id; the next completion, error or pause starts another.
        if (downloadBinder != null && waitingApps.size() != 0) {
            List<HMAppInfoBean> taskList = new ArrayList<HMAppInfoBean>();
            Iterator<Entry<Long, HMAppInfoBean>> iterator;

            iterator = waitingApps.entrySet().iterator();
            if (iterator.hasNext()) {
                Entry<Long, HMAppInfoBean> entry = iterator.next();
                HMAppInfoBean hmAppInfoBean = entry.getValue();
                taskList.add(hmAppInfoBean);
            }

            while (downloadingApps.size() < MAX_CONCURRENT && taskList.size() > 0) { // 可下载

                HMAppInfoBean taskBean = taskList.get(0);
                taskList.remove(0);
                // startDownload removes the id from waitingApps and, with position 0, saves a
                // download statistic and posts the wait UI.
                startDownload(taskBean, 0);
            }
        }
    }

	 /**
	 * 监听MessageToDownloadManager消息，获取不同的应用下载状态。
	 *
	 * @param message
	 *            消息对象
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageToDownloadManagerReceived(
			MessageToDownloadManager message) {
		// ThreadMode.MAIN delivers each message on the main thread, which the toasts in the
		// handlers need. Message types without a case are ignored, and UNZIP_ERROR shares the
		// UNZIP_COMPLETE path.
		MessageTypeToDownloadManager messageTypeToDownloadManager = message.getMessageType();
		switch (messageTypeToDownloadManager) {
		case DOWNLOAD_COMPLETE:
			handleDownloadComplete(message);
			break;
		case INSTALL_APK_COMPLETE:
			handleInstallSuccess(message);
			break;
		case INSTALL_APK_ERROR:
			handleInstallError(message);
			break;
		case DOWNLOAD_ONGOING:
			handleDownloadProgress(message);
			break;
		case UNZIP_ONGOING:
			handleUnzipProgress(message);
			break;
		case UNZIP_ERROR:
		case UNZIP_COMPLETE:
			handleUnzipComplete(message);
			break;
		case DOWNLOAD_ERROR:
			handleDownloadError(message);
			break;
		case DOWNLOAD_PAUSE_ALL:
			pauseAllDownloads(message.isManual());
			break;
		case RESTORE_DOWNLOAD_ALL:
			restoreAllDownloads(message.isManual());
			break;
		}
	}

	private void handleInstallError(MessageToDownloadManager in) {
		if (in != null) {
			// Drops the id from every state map, then deletes the task through the binder with
			// true, the same flag cancelDownload uses, and resets the UI with the message's
			// package name.
			Long appId = in.getAppId();
			if (appId != null) {
				if (downloadedApps.containsKey(appId)) {
					downloadedApps.remove(appId);
				}
				if (downloadingApps.containsKey(appId)) {
					downloadingApps.remove(appId);
				}
				if (waitingApps.containsKey(appId)) {
					waitingApps.remove(appId);
				}
				if (pausedApps.containsKey(appId)) {
					pausedApps.remove(appId);
				}
				if (errorApps.containsKey(appId)) {
					errorApps.remove(appId);
				}
				if (unzippingApps.containsKey(appId)) {
					unzippingApps.remove(appId);
				}
				// 提示安装包无效
				CustomToast.fromResId(context, R.string.apk_invaild, Toast.LENGTH_SHORT).show();
				downloadBinder.deleteTask(appId, true);
				MessagePoster.postInitUi(in.getAppId(), in.getPackageName());
			}
		}
	}
	private void handleInstallSuccess(MessageToDownloadManager in) {
		// 没有应用Id时，按包名在下载中和已下载的应用中查找
		if (in.getAppId() == 0) {
			if(StringUtils.isBlank(in.getPackageName())){
				return;
			}
			boolean isUpdate = false;
			for (Entry<Long, HMAppInfoBean> entry : downloadingApps.entrySet()) {
				HMAppInfoBean hmAppInfoBean = entry.getValue();
				if (hmAppInfoBean.getPkg().equals(in.getPackageName())) {
					in.setAppId(hmAppInfoBean.getAppId());
					isUpdate = true;
					break;
				}
			}

			if (!isUpdate) {
				for (Entry<Long, HMAppInfoBean> entry : downloadedApps.entrySet()) {
					HMAppInfoBean hmAppInfoBean = entry.getValue();
					if (hmAppInfoBean.getPkg().equals(in.getPackageName())) {
						in.setAppId(hmAppInfoBean.getAppId());
						isUpdate = true;
						break;
					}
				}
			}
			if (!isUpdate) {
				AppListManager.getInstance().addInstalledApp(in.getPackageName());
				MessagePoster.postOpenUi(in.getPackageName());
				return;
			}
		}

		// Prefers the downloaded entry's package, then the downloading one, then the message's
		// package name, so the installed list gets a package whenever one is known.
		HMAppInfoBean hmAppInfoBean = downloadedApps.get(in.getAppId());
		if (hmAppInfoBean == null) {
			hmAppInfoBean = downloadingApps.get(in.getAppId());
		}
		if (hmAppInfoBean != null) {
			AppListManager.getInstance().addInstalledApp(hmAppInfoBean.getPkg());
		} else if (!StringUtils.isBlank(in.getPackageName())) {
			AppListManager.getInstance().addInstalledApp(in.getPackageName());
		}
		DownloadNotificationManager.getInstance(context).removeDownload(context, in.getAppId());
		CustomToast.fromResId(context, R.string.quick_install_success, Toast.LENGTH_SHORT).show();

		// 安装成功以后，根据设置自动删除安装包
		if (PrefsManager.getInstance().isAutoDeletePackage()) {
			Logger.log(tag, "执行删除");
			cancelDownload(in.getAppId(), true);
			deleteTask(in.getAppId());
			downloadedApps.remove(in.getAppId());
		}

		// Posted whether or not the package was deleted, so the UI offers to open the installed
		// app.
		MessagePoster.postOpenUiForApp(in.getAppId());

		StatisticsManager.getInstance(context).saveStatistics(ActionType.APK_INSTALL_SUCCESS, true, null);
	}

}
