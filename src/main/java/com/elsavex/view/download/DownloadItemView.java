/*
 * Row view showing one app's download or update state, with the action controls that fit it.
 * bindData stores the app, fills icon and text, asks DownloadManager for the app's local status
 * and calls the matching show*State method; each of these sets which buttons are visible, the
 * status text and the progress bar. While attached to a window the view is subscribed to the
 * default EventBus, and onDownloadUIMessage redraws it from messages matching its app id or
 * package, copying byte counts into appInfo. A single onClick re-queries the status and then
 * launches, installs, pauses, resumes, restarts, removes or ignores; when on a non-Wi-Fi network
 * it asks through a dialog before downloading.
 */
package com.elsavex.view.download;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.manager.DownloadManager;
import com.elsavex.manager.MessagePoster;
import com.elsavex.manager.QuickInstallManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.model.enums.MessageTypeToDownloadUI;
import com.elsavex.model.message.MessageToDownloadUI;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.util.AppListManager;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.StringUtils;
import com.elsavex.view.dialog.NetworkTipsDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadItemView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = DownloadItemView.class.getSimpleName();
    private Context context;
    private ImageView appIcon;
    private TextView appTitle;
    private TextView appDescription;
    private TextView statusText;
    private ImageButton statusButton;
    private Button openButton;
    private TextView retryText;
    private TextView removeText;
    private TextView updateText;
    private TextView ignoreText;
    private ImageButton expandButton;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    /**
     * Set by bindData; only when true can the update and expand controls be shown and byte counts
     * be refreshed from the task record.
     */
    private boolean isUpdateList;
    /**
     * Tracks EventBus registration so attach and detach each register or unregister at most once,
     * even if the view is attached repeatedly.
     */
    private boolean registered = false;
    /**
     * Set by bindData and re-applied after every state change, because each show*State method
     * hides removeText.
     */
    private boolean showRemove;
    /**
     * Null until the first non-null bindData; onDownloadUIMessage checks it, and the show methods
     * and onClick read it without checking.
     */
    HMAppInfoBean appInfo;
    /**
     * List position from bindData, passed to DownloadManager.startDownload with appInfo.
     */
    int position;

    public DownloadItemView(Context context) {
        super(context);
        initView(context);
    }

    public DownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the row layout into this view, looks up each child and routes all eight clickable
     * children to this view's onClick. Every show method dereferences these fields, so this must
     * run first, which each constructor ensures.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_download_view, this);
        contentLayout = (LinearLayout) findViewById(R.id.download_ll_content);
        appIcon = (ImageView) findViewById(R.id.download_iv_app_icon);
        appTitle = (TextView) findViewById(R.id.download_tv_app_title);
        appDescription = (TextView) findViewById(R.id.download_tv_app_description);
        statusText = (TextView) findViewById(R.id.download_tv_status);
        statusButton = (ImageButton) findViewById(R.id.download_ib_app_status);
        openButton = (Button) findViewById(R.id.download_btn_open);
        retryText = (TextView) findViewById(R.id.download_tv_retry);
        removeText = (TextView) findViewById(R.id.download_tv_remove);
        expandButton = (ImageButton) findViewById(R.id.download_ib_expand);
        updateText = (TextView) findViewById(R.id.download_tv_update);
        ignoreText = (TextView) findViewById(R.id.download_tv_ignore);
        progressBar = (ProgressBar) findViewById(R.id.download_progressbar);

        appIcon.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        retryText.setOnClickListener(this);
        removeText.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        updateText.setOnClickListener(this);
        ignoreText.setOnClickListener(this);
    }

    /**
     * 显示打开状态的view
     */
    private void showOpenState() {
        // Needs appInfo bound because the status line reads its version. The progress bar stays
        // visible but empty; expandButton and statusText visibility are left as they were, so
        // bindData hides expand afterwards on non-update rows.
        openButton.setEnabled(true);
        statusText.setText(String.format(context.getString(R.string.download_update_version_format), appInfo.getVersion()));
        statusButton.setVisibility(View.GONE);
        openButton.setText(context.getString(R.string.open));
        openButton.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
        removeText.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        ignoreText.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * 显示正在下载的view
     */
    private void showDownloadingState(long currentSize, long totalSize, String Speed) {
        openButton.setEnabled(true);
        // Builds e.g. "45.00" into the progress format string; the speed is appended in
        // parentheses only when non-blank, and bindData passes null, so bound rows show no speed
        // until a DOWN message arrives.
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(context.getString(R.string.download_complete_progress_format),
                formatPercent(currentSize, totalSize)));
        if (!StringUtils.isBlank(Speed)) {
            builder.append("(").append(Speed).append(")");
        }

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(builder.toString());
        statusButton.setVisibility(View.VISIBLE);
        statusButton.setBackgroundResource(R.mipmap.icon_download_pause);
        openButton.setVisibility(View.GONE);
        // Hides every action except statusButton, whose pause icon lets onClick pause the running
        // or queued task.
        openButton.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        removeText.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        ignoreText.setVisibility(View.GONE);
        // The primary bar shows the live download; the secondary bar is cleared so stale saved
        // progress from waiting, paused or error states does not show beneath it.
        progressBar.setProgress(calcProgress(currentSize, totalSize));
        progressBar.setSecondaryProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示等待状态的view
     */
    final void showWaitingState(long currentSize, long totalSize) {
        // Package-visible so the click flow can draw the queued state right after startDownload,
        // before any WAIT message arrives. Saved progress goes on the secondary bar with the
        // primary at zero, e.g. 250 of 1000 bytes gives secondary 250.
        openButton.setEnabled(true);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(context.getString(R.string.download_waiting));
        statusButton.setVisibility(View.VISIBLE);
        statusButton.setBackgroundResource(R.mipmap.icon_download_wait);
        openButton.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        removeText.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        ignoreText.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(calcProgress(currentSize, totalSize));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示下载错误的view
     */
    private void showErrorState(long currentSize, long totalSize) {
        // Only retryText is offered as an action; retry goes through the same network check and
        // startDownload path as update in onClick. statusText visibility is not changed here.
        openButton.setEnabled(true);
        statusText.setText(context.getString(R.string.download_download_error));
        statusButton.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
        retryText.setVisibility(View.VISIBLE);
        removeText.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        ignoreText.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(calcProgress(currentSize, totalSize));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the action controls, leaving status text and progress as drawn; callers run it
     * after a state method so remove replaces whatever action that method chose.
     */
    private void showRemoveButton() {
        removeText.setVisibility(View.VISIBLE);
        statusButton.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        ignoreText.setVisibility(View.GONE);
    }

    /**
     * 显示下载暂停的view
     */
    private void showPausedState(long currentSize, long totalSize) {
        // The start icon on statusButton leads onClick to its DOWNLOAD_PAUSED branch, which
        // resumes directly or through the mobile-data dialog. The percent in the text and the
        // secondary bar both come from the saved byte counts.
        openButton.setEnabled(true);
        statusText.setText(String.format(context.getString(R.string.download_pause_format),
                formatPercent(currentSize, totalSize)));
        statusButton.setVisibility(View.VISIBLE);
        statusButton.setBackgroundResource(R.mipmap.icon_download_start);
        openButton.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        removeText.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        ignoreText.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(calcProgress(currentSize, totalSize));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示本地游戏升级的view
     */
    private void showUpdateState() {
        // The only state that hides the progress bar and shows the update and expand controls.
        // ignoreText is hidden and the expand icon reset, so the expand toggle always starts
        // collapsed.
        openButton.setEnabled(true);
        statusText.setText(String.format(context.getString(R.string.download_update_version_format), appInfo.getVersion()));
        statusButton.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        removeText.setVisibility(View.GONE);
        expandButton.setVisibility(View.VISIBLE);
        updateText.setVisibility(View.VISIBLE);
        ignoreText.setVisibility(View.GONE);
        expandButton.setBackgroundResource(R.mipmap.icon_download_update_expand);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示下载完成待安装的view
     */
    private void showInstalledState() {
        // Relabels openButton as install; onClick maps a click in DOWNLOADED status to
        // DownloadManager.installApp.
        openButton.setEnabled(true);
        statusText.setText(String.format(context.getString(R.string.download_update_version_format), appInfo.getVersion()));
        statusButton.setVisibility(View.GONE);
        openButton.setText(context.getString(R.string.install));
        openButton.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
        removeText.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        ignoreText.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * 显示解压状态view
     */
    private void showUnzipState(long currentSize, long totalSize) {
        // The only state that disables openButton, labelled with the unzip text, so it cannot be
        // clicked while extracting; every other state sets it enabled again. Extraction progress
        // uses the primary bar.
        openButton.setEnabled(false);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(String.format(context.getString(R.string.download_update_version_format), appInfo.getVersion()));
        statusButton.setVisibility(View.GONE);
        openButton.setText(context.getString(R.string.download_unzip));
        openButton.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
        removeText.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        ignoreText.setVisibility(View.GONE);
        progressBar.setProgress(calcProgress(currentSize, totalSize));
        progressBar.setSecondaryProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 根据下载进度返回进度条的位置
     *
     * @param currentSize 当前下载大小
     * @param totalSize   总大小
     * @return 进度条位置（千分比）
     */
    private int calcProgress(long currentSize, long totalSize) {
        // A zero total returns 0, avoiding division by zero before any size is known.
        if (0 == totalSize) {
            return 0;
        }
        Logger.debug(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
        // Multiplying before dividing keeps precision in long arithmetic; e.g. 3,500,000 of
        // 7,000,000 bytes gives 3,500,000,000 / 7,000,000 = 500, and 999 of 1000 bytes truncates
        // to 999.
        return (int) (currentSize * 1000 / totalSize);
    }

    /**
     * 根据下载进度返回进度百分比
     *
     * @param currentSize 当前下载大小
     * @param totalSize   总大小
     * @return 下载百分比
     */
    private String formatPercent(long currentSize, long totalSize) {
        // A zero total yields the fixed text "0.00" without dividing.
        if (0 == totalSize)
            return "0.00";
        Logger.debug(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
        // Floating-point division, so 1,234 of 5,000 bytes gives 24.68 after two-decimal
        // formatting.
        double percent = 100D * currentSize / totalSize;
        return String.format("%.2f", percent);
    }

    public void bindData(HMAppInfoBean appInfo, int position, boolean isUpdateList, boolean showRemove) {
        // A null appInfo leaves the row showing its previous binding unchanged.
        if (appInfo != null) {
            this.isUpdateList = isUpdateList;
            this.appInfo = appInfo;
            this.showRemove = showRemove;
            this.position = position;
            // When the icon URL is blank the image is cleared, and only appId -1 gets the launcher
            // icon.
            if (!StringUtils.isBlank(appInfo.getIconUrl())) {
                ImageLoader.getInstance().displayImage(appInfo.getIconUrl(), appIcon,
                        ImageLoaderUtils.getRoundedOptions(22));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(appIcon);
                appIcon.setImageDrawable(null);
                if (appInfo.getAppId() == -1) {
                    appIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                }
            }
            appTitle.setText(appInfo.getAppName());
            appDescription.setText(StringUtils.joinNonEmpty(context, appInfo.getSize(), appInfo.getCateName()));
            // Status is looked up from id, package and version, independent of the byte counts
            // refreshed below.
            LocalAppStatus status = DownloadManager.getInstance().getLocalAppStatus(this.appInfo.getAppId(), this.appInfo.getPkg(), this.appInfo.getVersion());
            // On update lists the bean's byte counts are replaced by those of DownloadManager's
            // task record when one exists, so progress reflects the live task; otherwise the
            // bean's own counts are used.
            if (isUpdateList) {
                HMAppInfoBean bean = DownloadManager.getInstance().getTaskInfo(this.appInfo.getAppId());
                if (null != bean) {
                    this.appInfo.setCurrentBytes(bean.getCurrentBytes());
                    this.appInfo.setTotalBytes(bean.getTotalBytes());
                }
            }
            // Statuses without a case here, such as UNINSTALLED and INSTALLED_UPDATE, change no
            // controls in this switch; on update lists those two are drawn by showUpdateState
            // below.
            switch (status) {
                case INSTALLED:
                    showOpenState();
                    break;
                case DOWNLOADING:
                    showDownloadingState(appInfo.getCurrentBytes(), appInfo.getTotalBytes(), null);
                    break;
                case UNZIP:
                    showUnzipState(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                    break;
                case DOWNLOADED:
                    showInstalledState();
                    break;
                case DOWNLOAD_WAIT:
                    showWaitingState(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                    break;
                case DOWNLOAD_ERROR:
                    showErrorState(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                    break;
                case DOWNLOAD_PAUSED:
                    showPausedState(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                    break;
            }
            // Runs after the switch so that on update lists uninstalled or updatable apps get the
            // update controls; every other row has them hidden regardless of the state drawn
            // above.
            if (isUpdateList && (LocalAppStatus.UNINSTALLED == status || LocalAppStatus.INSTALLED_UPDATE == status)) {
                showUpdateState();
            } else {
                expandButton.setVisibility(View.GONE);
                updateText.setVisibility(View.GONE);
            }
            // Applied last so the remove action, when requested, overrides the actions chosen
            // above.
            if (showRemove) {
                showRemoveButton();
            } else {
                removeText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag pairs with onDetachedFromWindow so a view detached and attached again is
        // subscribed again.
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one child by identity; a null view does nothing.
        if (v != null) {
            if (appIcon.equals(v)) {
                Intent i = new Intent(context, AppDetailActivity.class);
                i.putExtra("appId", String.valueOf(appInfo.getAppId()));
                // Opens the detail screen with the app id as a string extra, e.g. 42 becomes "42".
                context.startActivity(i);
            } else if (openButton.equals(v)) {
                // Status is re-queried at click time rather than inferred from the drawn state;
                // INSTALLED and INSTALLED_UPDATE launch the package, DOWNLOADED installs, and
                // other statuses do nothing.
                LocalAppStatus status = DownloadManager.getInstance().getLocalAppStatus(appInfo.getAppId(), appInfo.getPkg(), appInfo.getVersion());
                if (status.equals(LocalAppStatus.INSTALLED) || status.equals(LocalAppStatus.INSTALLED_UPDATE)) {
                    QuickInstallManager.getInstance().launchApp(appInfo.getPkg());
                } else if (status.equals(LocalAppStatus.DOWNLOADED)) {
                    DownloadManager.getInstance().installApp(appInfo.getAppId());
                }
            } else if (statusButton.equals(v)) {
                LocalAppStatus status = DownloadManager.getInstance().getLocalAppStatus(appInfo.getAppId(), appInfo.getPkg(), appInfo.getVersion());
                // Running or queued tasks are paused; a click in DOWNLOADED or other statuses has
                // no branch.
                if (status.equals(LocalAppStatus.DOWNLOADING) || status.equals(LocalAppStatus.DOWNLOAD_WAIT)) {
                    DownloadManager.getInstance().pauseDownload(appInfo.getAppId(), true);
                } else if (status.equals(LocalAppStatus.DOWNLOAD_PAUSED)) {
                    NetworkTipsDialog dialog;
                    // 已联网但不是wifi时先提示
                    if (DeviceUtils.isNetworkConnected(context) && !DeviceUtils.isWifiConnected(context)) {
                        // With the mobile-download preference on, the dialog offers continue or
                        // not, and its sure button gets the resume listener.
                        if (PrefsManager.getInstance().is4GDown()) {
                            dialog = new NetworkTipsDialog(context, R.style.CustomDialog, getResources().getString(R.string.net_is_mobile_warning),
                                    getResources().getString(R.string.dialog_continue), getResources().getString(R.string.dialog_uncontinue));
                            dialog.onWindowFocusChanged(true);
                            dialog.show();
                            dialog.getSureButton().setOnClickListener(new DownloadResumeClickListener(this, dialog));
                            dialog.getCancelButton().setOnClickListener(new DownloadDialogDismissListener(this, dialog));
                        } else {
                            // Otherwise only the notice is shown with its cancel button hidden; no
                            // download is started from this branch.
                            dialog = new NetworkTipsDialog(context, R.style.CustomDialog, getResources().getString(R.string.net_is_mobile_message),
                                    getResources().getString(R.string.dialog_know), getResources().getString(R.string.dialog_know));
                            dialog.onWindowFocusChanged(true);
                            dialog.show();
                            dialog.getCancelButton().setVisibility(View.GONE);
                            dialog.getSureButton().setOnClickListener(new DownloadDialogCloseListener(this, dialog));
                        }
                    } else {
                        DownloadManager.getInstance().startDownload(appInfo, position);
                        // The waiting state is drawn at once using the stored byte counts instead
                        // of waiting for a WAIT message.
                        showWaitingState(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                    }
                }
            } else if (retryText.equals(v) || updateText.equals(v)) {
                // Retry and update share one flow: the same network check as resume, but the
                // dialog buttons get restart and cancel listeners.
                NetworkTipsDialog dialog;
                // 已联网但不是wifi时先提示
                if (DeviceUtils.isNetworkConnected(context) && !DeviceUtils.isWifiConnected(context)) {
                    if (PrefsManager.getInstance().is4GDown()) {
                        dialog = new NetworkTipsDialog(context, R.style.CustomDialog, getResources().getString(R.string.net_is_mobile_warning),
                                getResources().getString(R.string.dialog_continue), getResources().getString(R.string.dialog_uncontinue));
                        dialog.onWindowFocusChanged(true);
                        dialog.show();
                        dialog.getSureButton().setOnClickListener(new DownloadRestartClickListener(this, dialog));
                        dialog.getCancelButton().setOnClickListener(new DownloadDialogCancelListener(this, dialog));
                    } else {
                        dialog = new NetworkTipsDialog(context, R.style.CustomDialog, getResources().getString(R.string.net_is_mobile_message),
                                getResources().getString(R.string.dialog_know), getResources().getString(R.string.dialog_know));
                        dialog.onWindowFocusChanged(true);
                        dialog.show();
                        dialog.getCancelButton().setVisibility(View.GONE);
                        dialog.getSureButton().setOnClickListener(new DownloadDialogHideListener(this, dialog));
                    }
                } else {
                    DownloadManager.getInstance().startDownload(appInfo, position);
                    showWaitingState(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                }
            } else if (removeText.equals(v)) {
                // Only a confirmation dialog appears here; any deletion is left to the listener on
                // its sure button.
                NetworkTipsDialog dialog = new NetworkTipsDialog(context, R.style.CustomDialog, getResources().getString(R.string.download_delete_confirm),
                        getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
                dialog.onWindowFocusChanged(true);
                dialog.show();
                dialog.getSureButton().setOnClickListener(new DownloadDeleteClickListener(this, dialog));
                dialog.getCancelButton().setOnClickListener(new DownloadDialogDismissOnlyListener(this, dialog));
            } else if (expandButton.equals(v)) {
                // Toggles the ignore action and swaps the expand icon to match; showUpdateState
                // resets it to collapsed.
                if (ignoreText.getVisibility() == View.VISIBLE) {
                    ignoreText.setVisibility(View.GONE);
                    expandButton.setBackgroundResource(R.mipmap.icon_download_update_expand);
                } else {
                    ignoreText.setVisibility(View.VISIBLE);
                    expandButton.setBackgroundResource(R.mipmap.icon_download_update_collapse);
                }
            } else if (ignoreText.equals(v)) {
                // Records the package as ignored and posts a message; this row is not redrawn
                // here.
                AppListManager.getInstance().addIgnoredApp(appInfo.getPkg());
                MessagePoster.postIgnoreUpdate(appInfo);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing on detach keeps a removed row from reacting to download messages and from
        // staying referenced by the bus.
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    @Subscribe
    public void onDownloadUIMessage(MessageToDownloadUI message) {
        // Requires a bound app with id 1 or higher, or exactly -1, so id 0 and other negatives
        // never react; a message matches by app id or by package, e.g. row id 42 accepts a message
        // with id 7 when the package names are equal.
        if (message != null && appInfo != null && (appInfo.getAppId() >= 1 || appInfo.getAppId() == -1)
                && (message.getAppId().longValue() == appInfo.getAppId() || appInfo.getPkg().equals(message.getPackageName()))) {
            // DOWN, ERROR, PAUSE and UNZIP copy the message's byte counts into appInfo so later
            // WAIT redraws and clicks use them; OPEN, INSTALL and WAIT keep the stored counts.
            MessageTypeToDownloadUI messageType = message.getMessageType();
            switch (messageType) {
                case OPEN:
                    showOpenState();
                    break;
                case DOWN:
                    appInfo.setCurrentBytes(message.getCurrentSize());
                    appInfo.setTotalBytes(message.getTotalSize());
                    showDownloadingState(message.getCurrentSize(), message.getTotalSize(), message.getSpeed());
                    break;
                case INSTALL:
                    showInstalledState();
                    break;
                case WAIT:
                    showWaitingState(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                    break;
                case ERROR:
                    appInfo.setCurrentBytes(message.getCurrentSize());
                    appInfo.setTotalBytes(message.getTotalSize());
                    showErrorState(message.getCurrentSize(), message.getTotalSize());
                    break;
                case PAUSE:
                    appInfo.setCurrentBytes(message.getCurrentSize());
                    appInfo.setTotalBytes(message.getTotalSize());
                    showPausedState(message.getCurrentSize(), message.getTotalSize());
                    break;
                case UNZIP:
                    appInfo.setCurrentBytes(message.getCurrentSize());
                    appInfo.setTotalBytes(message.getTotalSize());
                    showUnzipState(message.getCurrentSize(), message.getTotalSize());
                    break;
            }
            // Re-applied because each state method hides removeText; the update controls from
            // bindData are not restored here.
            if (showRemove) {
                showRemoveButton();
            } else {
                removeText.setVisibility(View.GONE);
            }
        }

    }
}
