/*
 * Renders one app's download state as a progress bar with a status label on top, and turns clicks
 * into download, pause, install or launch actions through DownloadManager and QuickInstallManager.
 * bind must run first: it stores the app bean and position, asks DownloadManager for the current
 * status and progress, and picks a show* method through one of two status-to-look mappings chosen
 * by the style attribute. After that, EventBus messages keep the look current while the view is
 * attached to a window. Registration follows attach and detach. The show* methods share the
 * appInfo bean and write the latest byte counts back into it.
 */
package com.elsavex.view.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavex.CustomAttrs;
import com.elsavex.R;
import com.elsavex.manager.DownloadManager;
import com.elsavex.manager.QuickInstallManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DownloadButtonStyle;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.model.enums.MessageTypeToDownloadUI;
import com.elsavex.model.message.MessageToDownloadUI;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.PrefsManager;
import com.elsavex.view.dialog.NetworkTipsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadButton extends LinearLayout implements View.OnClickListener {

    private static final String logTag = DownloadButton.class.getSimpleName();

    private TextView statusText;
    private ProgressBar progressBar;

    /**
     * Kept for resource lookups, the network checks in onClick and building NetworkTipsDialog.
     */
    private Context context;

    //app's attribute
    HMAppInfoBean appInfo;
    /**
     * Both fields are set only by bind. While appInfo is null, onClick and onDownloadUIMessage
     * return at once. The position is passed on to DownloadManager.startDownload.
     */
    int position;

    //style
    private DownloadButtonStyle style = DownloadButtonStyle.APP_DETAIL_STYLE;
    //registered to eventBus
    private boolean registeredToEventBus = false;

    public DownloadButton(Context context) {
        super(context);
        init(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors. When attrs is null, no attribute is read and style keeps
     * its field default of APP_DETAIL_STYLE.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_download_btn, this);

        //attribute
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, CustomAttrs.DownloadButton);
            if (t != null) {
                // Reads index 0 of the CustomAttrs.DownloadButton set, with 1 as the fallback when
                // the attribute is not given, and maps the number through
                // DownloadButtonStyle.valueOf.
                int styleValue = t.getInt(0, 1);
                this.style = DownloadButtonStyle.valueOf(styleValue);
                t.recycle();
            }
        }

        //child view
        this.progressBar = (ProgressBar) findViewById(R.id.download_button_progressbar);
        this.statusText = (TextView) findViewById(R.id.download_button_tv_status);

        // The whole button, not only the label, is the click target.
        setOnClickListener(this);
    }

    /**
     * 精细样式
     */
    private void updateDetailStyle(LocalAppStatus status, HMAppInfoBean appInfoBean) {
        // Gives each status its own look: download, open, percent, unzip, install, waiting, retry,
        // paused or update. Any other status leaves the current look unchanged.
        switch (status) {
            case UNINSTALLED://未安装
                showUninstalled();
                break;
            case INSTALLED://已安装
                showOpen();
                break;
            case DOWNLOADING://下载中
                showDownloading(appInfoBean.getCurrentBytes(), appInfoBean.getTotalBytes());
                break;
            case UNZIP://解压中
                showUnzipping(appInfoBean.getCurrentBytes(), appInfoBean.getTotalBytes());
                break;
            case DOWNLOADED://已下载
                showInstalled();
                break;
            case DOWNLOAD_WAIT://等待下载
                showWaiting(appInfoBean.getCurrentBytes(), appInfoBean.getTotalBytes());
                break;
            case DOWNLOAD_ERROR://下载失败
                showRetry(appInfoBean.getCurrentBytes(), appInfoBean.getTotalBytes());
                break;
            case DOWNLOAD_PAUSED://下载暂停
                showPaused(appInfoBean.getCurrentBytes(), appInfoBean.getTotalBytes());
                break;
            case INSTALLED_UPDATE: //更新
                showUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * 简化样式
     */
    private void updateUpdateStyle(LocalAppStatus status, HMAppInfoBean appInfoBean) {
        // In the simplified style, uninstalled, failed and paused apps all show the update label
        // instead of download, retry or paused.
        switch (status) {
            case UNINSTALLED:
            case DOWNLOAD_ERROR:
            case DOWNLOAD_PAUSED:
            case INSTALLED_UPDATE: //更新
                showUpdate();
                break;
            case INSTALLED:
                showOpen();
                break;
            case DOWNLOADING:
                showDownloading(appInfoBean.getCurrentBytes(), appInfoBean.getTotalBytes());
                break;
            case UNZIP:
                showUnzipping(appInfoBean.getCurrentBytes(), appInfoBean.getTotalBytes());
                break;
            case DOWNLOADED:
                showInstalled();
                break;
            case DOWNLOAD_WAIT:
                showWaiting(appInfoBean.getCurrentBytes(), appInfoBean.getTotalBytes());
                break;
            default:
                break;
        }
    }

    /**
     * 未下载
     */
    private void showUninstalled() {
        // Every show* method sets the progress drawable again because showRetry swaps in a
        // different one. Without this step, a later state would keep the retry look.
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_progressbar));
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);

        statusText.setBackgroundResource(R.drawable.shape_rectangle_solid_corners_white_5);
        statusText.setTextColor(context.getResources().getColor(R.color.red_85));
        statusText.setText(context.getString(R.string.download_text));
        statusText.setEnabled(true);
    }

    /**
     * 可更新
     */
    private void showUpdate() {
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_progressbar));
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);

        statusText.setBackgroundResource(R.drawable.shape_rectangle_solid_corners_white_5);
        statusText.setTextColor(context.getResources().getColor(R.color.red_85));
        statusText.setText(context.getString(R.string.download_update));
        statusText.setEnabled(true);
    }

    /**
     * 下载等待
     */
    void showWaiting(long currentSize, long totalSize) {
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_progressbar));
        // The primary progress is drawn full and the secondary progress shows the real share on
        // the per-mille scale from calcProgress. For example, 300 of 1200 bytes gives 250.
        progressBar.setProgress(1000);
        progressBar.setSecondaryProgress(calcProgress(currentSize, totalSize));

        statusText.setBackgroundDrawable(null);
        statusText.setTextColor(context.getResources().getColor(R.color.white_ff));
        statusText.setText(context.getString(R.string.download_waiting));
        statusText.setEnabled(true);
    }

    /**
     * 下载暂停
     */
    private void showPaused(long currentSize, long totalSize) {
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_progressbar));
        progressBar.setProgress(1000);
        progressBar.setSecondaryProgress(calcProgress(currentSize, totalSize));

        statusText.setBackgroundDrawable(null);
        statusText.setTextColor(context.getResources().getColor(R.color.white_ff));
        statusText.setText(context.getString(R.string.download_pause));
        statusText.setEnabled(true);
    }

    /**
     * 下载失败
     */
    private void showRetry(long currentSize, long totalSize) {
        // Writes the byte counts into appInfo, so this method, showUnzipping and showDownloading
        // need bind to have run first.
        appInfo.setCurrentBytes(currentSize);
        appInfo.setTotalBytes(totalSize);

        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_retry_progressbar));
        progressBar.setProgress(1000);
        progressBar.setSecondaryProgress(calcProgress(currentSize, totalSize));

        statusText.setBackgroundDrawable(null);
        statusText.setTextColor(context.getResources().getColor(R.color.white_ff));
        statusText.setText(context.getString(R.string.retry));
        statusText.setEnabled(true);
    }

    /**
     * 解压
     */
    private void showUnzipping(long currentSize, long totalSize) {
        appInfo.setCurrentBytes(currentSize);
        appInfo.setTotalBytes(totalSize);

        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_progressbar));
        progressBar.setProgress(1000);
        progressBar.setSecondaryProgress(calcProgress(currentSize, totalSize));

        statusText.setBackgroundDrawable(null);
        statusText.setTextColor(context.getResources().getColor(R.color.white_ff));
        statusText.setText(context.getString(R.string.download_unzip));
        // The label is disabled only while unzipping, which matches onClick doing nothing for
        // UNZIP.
        statusText.setEnabled(false);
    }

    private int calcProgress(long currentSize, long totalSize) {
        // Uses a 0 to 1000 scale and multiplies before dividing in long, so small fractions keep
        // their precision. For example, 512 of 2048 gives 1000 * 512 / 2048 = 250. A total of 0
        // gives 0 instead of dividing by zero.
        long progress = (totalSize == 0) ? 0 : 1000 * currentSize / totalSize;
        return (int) progress;
    }

    /**
     * 下载完成，待安装
     */
    private void showInstalled() {
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_progressbar));
        progressBar.setProgress(0);
        // Shows a full secondary bar with an empty primary, the same as showOpen.
        progressBar.setSecondaryProgress(1000);

        statusText.setBackgroundDrawable(null);
        statusText.setTextColor(context.getResources().getColor(R.color.white_ff));
        statusText.setText(context.getString(R.string.install));
        statusText.setEnabled(true);
    }

    /**
     * 已安装，可打开
     */
    private void showOpen() {
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_progressbar));
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(1000);

        statusText.setBackgroundDrawable(null);
        statusText.setTextColor(context.getResources().getColor(R.color.white_ff));
        statusText.setText(context.getString(R.string.open));
        statusText.setEnabled(true);
    }

    /**
     * 下载中
     */
    private void showDownloading(long currentSize, long totalSize) {
        appInfo.setCurrentBytes(currentSize);
        appInfo.setTotalBytes(totalSize);

        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_button_progressbar));
        progressBar.setProgress(1000);
        progressBar.setSecondaryProgress(calcProgress(currentSize, totalSize));

        // For example, 512 of 2048 bytes makes the label "25.00%".
        String percent = formatPercent(currentSize, totalSize);
        StringBuilder sb = new StringBuilder();
        sb.append(percent).append("%");

        statusText.setBackgroundDrawable(null);
        statusText.setTextColor(context.getResources().getColor(R.color.white_ff));
        statusText.setText(sb.toString());
        statusText.setEnabled(true);
    }

    private String formatPercent(long currentSize, long totalSize) {
        if (totalSize == 0) {
            return "0.00";
        }
        // String.format uses the default locale, so some locales write the decimal separator as a
        // comma. A total of 0 is handled above and returns the fixed "0.00".
        return String.format("%.2f", 1.0d * currentSize * 100 / totalSize);

    }

    /**
     * A null bean is only logged. In that case the earlier appInfo and position, if any, stay in
     * place.
     */
    public void bind(HMAppInfoBean appInfoBean, int position) {
        if (appInfoBean == null) {
            Logger.log(logTag, "fail to initialize DownButton. appInfoBean is null");
            return;
        }

        this.appInfo = appInfoBean;
        this.position = position;

        //获取当前UI状态
        LocalAppStatus status = DownloadManager.getInstance().getLocalAppStatus(appInfo.getAppId(), appInfo.getPkg(), appInfo.getVersion());
        //重新获取下载进度
        HMAppInfoBean tempAppInfoBean = DownloadManager.getInstance().getAppInfoWithProgress(appInfo.getAppId());
        // Copies the manager's live byte counts over the bean's own, so a view that is bound again
        // shows current progress rather than the values the passed bean carried.
        appInfo.setCurrentBytes(tempAppInfoBean.getCurrentBytes());
        appInfo.setTotalBytes(tempAppInfoBean.getTotalBytes());

        // Any style value other than these two binds the data but leaves the look unchanged.
        switch (style) {
            case APP_DETAIL_STYLE:
                updateDetailStyle(status, appInfo);
                break;
            case APP_UPDATE_STYLE:
                updateUpdateStyle(status, appInfo);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag keeps a repeated attach from registering twice. It is cleared on detach, so the
        // next attach registers again.
        if (!registeredToEventBus) {
            EventBus.getDefault().register(this);
            Logger.log(logTag, "register eventBus.");
            registeredToEventBus = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (appInfo == null) {
            return;
        }
        // The status is asked for again at click time, so the action follows the manager's state
        // even if the label is stale.
        LocalAppStatus status = DownloadManager.getInstance().getLocalAppStatus(appInfo.getAppId(), appInfo.getPkg(), appInfo.getVersion());

        switch (status) {
            case UNINSTALLED://未下载,开始下载
            case DOWNLOAD_ERROR://下载失败,重新开始下载
            case DOWNLOAD_PAUSED://暂停,开始下载
            case INSTALLED_UPDATE: //更新，开始下载
                // A dialog is shown only when a network is connected but it is not Wi-Fi. With
                // Wi-Fi or no connection at all, the download starts directly in the else branch.
                if (DeviceUtils.isNetworkConnected(context) && !DeviceUtils.isWifiConnected(context)) {
                    PrefsManager prefsManager = PrefsManager.getInstance();
                    // When is4GDown is true, a continue or cancel dialog is shown and its
                    // listeners decide. Otherwise an information dialog with one button appears,
                    // and nothing in this method starts the download.
                    if (prefsManager.is4GDown()) {
                        final NetworkTipsDialog dialog = new NetworkTipsDialog(
                                context,
                                R.style.CustomDialog,
                                getResources().getString(R.string.net_is_mobile_warning),
                                getResources().getString(R.string.dialog_continue),
                                getResources().getString(R.string.dialog_uncontinue));
                        dialog.onWindowFocusChanged(true);
                        dialog.show();
                        dialog.getSureButton().setOnClickListener(new ResumeDownloadListener(this, dialog));
                        dialog.getCancelButton().setOnClickListener(new DismissDialogListener(this, dialog));
                    } else {
                        final NetworkTipsDialog dialog = new NetworkTipsDialog(
                                context,
                                R.style.CustomDialog,
                                getResources().getString(R.string.net_is_mobile_message),
                                getResources().getString(R.string.dialog_know),
                                getResources().getString(R.string.dialog_know));
                        dialog.onWindowFocusChanged(true);
                        dialog.show();
                        // The second button is hidden because both button labels are the same
                        // string.
                        dialog.getCancelButton().setVisibility(View.GONE);
                        dialog.getSureButton().setOnClickListener(new CloseDialogListener(this, dialog));
                    }
                } else {
                    DownloadManager.getInstance().startDownload(appInfo, position);
                    // Shows the waiting look at once with the stored byte counts, before any
                    // status message from the manager arrives.
                    showWaiting(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                }
                break;
            case INSTALLED://已安装, 打开
                QuickInstallManager.getInstance().launchApp(appInfo.getPkg());
                break;
            case DOWNLOADING://下载中,点击暂停
            case DOWNLOAD_WAIT://等待下载,点击暂停
                // The app id is boxed to Long for pauseDownload. DOWNLOADING and DOWNLOAD_WAIT
                // both pause.
                DownloadManager.getInstance().pauseDownload(Long.valueOf(appInfo.getAppId()), true);
                break;
            case DOWNLOADED://请求安装apk
                DownloadManager.getInstance().installApp(appInfo.getAppId());
                break;
            case UNZIP://解压中，按钮不允许点击
            default:
                break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {

        // Unregisters only if this view registered, so a detach without an earlier attach does not
        // call unregister.
        super.onDetachedFromWindow();
        if (registeredToEventBus) {
            EventBus.getDefault().unregister(this);
            Logger.log(logTag, "unregister eventBus");
            registeredToEventBus = false;

        }
    }

    /**
     * MAIN delivery runs the show* methods, which change child views, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadUIMessage(MessageToDownloadUI message) {
        if (message == null || appInfo == null) {
            return;
        }
        // Messages are ignored when the bound id is 0 or negative, except for -1. For example, an
        // id of 0 returns here, while -1 goes on to matching by package name.
        if ((appInfo.getAppId() < 1) && (appInfo.getAppId() != -1)) {
            return;
        }
        // A message applies when either its app id or its package name matches the bound app, so
        // messages that carry only one of the two still reach the right button.
        if (!((message.getAppId().longValue() == appInfo.getAppId()) || appInfo.getPkg().equals(message.getPackageName()))) {
            return;
        }
        MessageTypeToDownloadUI messageType = message.getMessageType();
        switch (messageType) {
            case OPEN:
                showOpen();
                break;
            case DOWN:
                // The message's byte counts are stored before drawing. WAIT instead reuses the
                // stored counts, because it reads none from the message.
                appInfo.setCurrentBytes(message.getCurrentSize());
                appInfo.setTotalBytes(message.getTotalSize());
                showDownloading(message.getCurrentSize(), message.getTotalSize());
                break;
            case INSTALL:
                showInstalled();
                break;
            case WAIT:
                showWaiting(appInfo.getCurrentBytes(), appInfo.getTotalBytes());
                break;
            case ERROR:
                appInfo.setCurrentBytes(message.getCurrentSize());
                appInfo.setTotalBytes(message.getTotalSize());
                showRetry(message.getCurrentSize(), message.getTotalSize());
                break;
            case PAUSE:
                appInfo.setCurrentBytes(message.getCurrentSize());
                appInfo.setTotalBytes(message.getTotalSize());
                showPaused(message.getCurrentSize(), message.getTotalSize());
                break;
            case UNZIP:
                appInfo.setCurrentBytes(message.getCurrentSize());
                appInfo.setTotalBytes(message.getTotalSize());
                showUnzipping(message.getCurrentSize(), message.getTotalSize());
                break;
            case INIT:
                // Rebinds with the same bean and position, which asks DownloadManager again for
                // status and progress and redraws for the current style.
                this.bind(appInfo, position);
                break;

        }
    }

    /**
     * Overrides only the label text. The next bind or status message replaces it.
     */
    public void setText(String text) {
        statusText.setText(text);
    }

}
