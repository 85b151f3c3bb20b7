/*
 * Presents a screen styled as a dialog that downloads, installs or opens one app, described by an
 * HMAppInfoBean passed in the intent. On creation it reads the bean and draws the status that
 * DownloadManager reports; for an app that is not installed, it starts the download at once. After
 * that, MessageToDownloadUI events from the EventBus update the status text, the progress bar and
 * the control button. What the control button does depends on the current LocalAppStatus, and
 * downloads on mobile data first show a prompt. Cancel stops the download, while minimize only
 * closes the screen. Progress is shown on a 0 to 1000 scale and as a percentage with two decimals.
 */
package com.elsavex.ui.activity.cloudplay;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.StringUtils;
import com.elsavex.manager.DownloadManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.model.enums.MessageTypeToDownloadUI;
import com.elsavex.model.message.MessageToDownloadUI;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.view.dialog.NetworkTipsDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * <p>云玩游戏dialog样式的下载界面</p>
 */
public class CloudPlayDownloadActivity extends BaseActivity {

    private ImageView iconView;
    private TextView titleView;
    private TextView statusView;
    private ProgressBar progressBar;
    private Button controlButton;
    private Button cancelButton;
    private ImageView minimizeButton;
    private View spaceView;

    /**
     * 是否横屏
     */
    private boolean isLandscape;

    /**
     * Log tag used when the intent lacks an app bean.
     */
    public static final String TAG = CloudPlayDownloadActivity.class.getSimpleName();

    /**
     * Makes EventBus registration happen only once, and unregistration happen only when
     * registration did.
     */
    private boolean registered;
    /**
     * The app being shown; its byte counts are refreshed from DownloadManager and from progress
     * events, so state views can redraw without a new event.
     */
    HMAppInfoBean appBean;

    /**
     * 等待下载
     **/
    final void showWaiting(long currentBytes, long totalBytes) {

        controlButton.setText(getString(R.string.download_pause));
        statusView.setText(getString(R.string.download_waiting));
        progressBar.setProgress(calcProgress(currentBytes, totalBytes));
        controlButton.setEnabled(true);
    }

    /**
     * 下载中
     **/
    private void showCompleteProgress(long currentBytes, long totalBytes, String speed) {

        StringBuilder sb = new StringBuilder();
        sb.append(String.format(getString(R.string.download_complete_progress_format), formatPercent(currentBytes, totalBytes)));
        if (!StringUtils.isBlank(speed)) {
            sb.append("(").append(speed).append(")");
        }

        controlButton.setText(getString(R.string.download_pause));
        statusView.setText(sb.toString());
        progressBar.setProgress(calcProgress(currentBytes, totalBytes));
        controlButton.setEnabled(true);
    }

    /**
     * 正在解压，理论上不可点击
     **/
    private void showUnzipping(long currentBytes, long totalBytes) {

        statusView.setText(String.format(getString(R.string.download_update_version_format), appBean.getVersion()));
        controlButton.setText(getString(R.string.download_unzip));
        progressBar.setProgress(calcProgress(currentBytes, totalBytes));
        controlButton.setEnabled(false);
    }

    private void initViews() {

        iconView = (ImageView) findViewById(R.id.download_cp_iv_icon);
        titleView = (TextView) findViewById(R.id.download_cp_tv_app_title);
        statusView = (TextView) findViewById(R.id.download_cp_tv_status);
        controlButton = (Button) findViewById(R.id.download_cp_btn_control);
        progressBar = (ProgressBar) findViewById(R.id.download_cp_progressbar);
        cancelButton = (Button) findViewById(R.id.download_cp_btn_cancel);
        minimizeButton = (ImageView) findViewById(R.id.download_cp_iv_minimize);
        spaceView = findViewById(R.id.cloud_play_alert_dialog_spaceView);

        controlButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);

        // The bean must already be set, because the icon, the title and refreshState all read it.
        ImageLoader.getInstance().displayImage(appBean.getIconUrl(), iconView, ImageLoaderUtils.getDefaultOptions());
        titleView.setText(appBean.getAppName());

        // The current state is drawn first, so the screen is right before any event arrives.
        refreshState();

        //注册事件总线
        if (!registered) {

            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    /**
     * 下载出错
     **/
    private void showError(long currentBytes, long totalBytes) {

        controlButton.setText(getString(R.string.retry));
        statusView.setText(getString(R.string.download_download_error));
        progressBar.setProgress(calcProgress(currentBytes, totalBytes));
        controlButton.setEnabled(true);
    }

    /**
     * 处理控制按钮点击如果需要网络提示，则在网络提示点击确定时进行开始下载，无网络提示，直接开始下载。
     */
    private void handleControlClick() {

        // The status is queried again on each click rather than taken from the last drawn state.
        LocalAppStatus status = DownloadManager.getInstance().getLocalAppStatus(appBean.getAppId(), appBean.getPkg(), appBean.getVersion());

        switch (status) {

            case DOWNLOADING:
            case DOWNLOAD_WAIT://下载中或者等待下载 ，按钮点击为暂停

                //调用暂停下载并且告诉是用户操作暂停的
                DownloadManager.getInstance().pauseDownload(appBean.getAppId(), true);
                break;

            case DOWNLOAD_ERROR:// 下载出错，按钮点击重试
            case DOWNLOAD_PAUSED://暂停下载。按钮点击继续下载

            case UNINSTALLED://卸载，按钮点击下载
            case INSTALLED_UPDATE://更新，按钮点击更新
                // Only a connected link that is not Wi-Fi shows a prompt; with Wi-Fi, or with no
                // connection at all, the download starts directly below.
                if (DeviceUtils.isNetworkConnected(this) && !DeviceUtils.isWifiConnected(this)) {

                    // The stored preference chooses between a continue-or-stop prompt and a prompt
                    // that only needs acknowledging.
                    boolean is4GDown = PrefsManager.getInstance().is4GDown();
                    //默认 为移动网络提示
                    if (is4GDown) {
                        //显示4G提示
                        NetworkTipsDialog dialog = new NetworkTipsDialog(this, R.style.CustomDialog,
                                getResources().getString(R.string.net_is_mobile_warning),
                                getResources().getString(R.string.dialog_continue),
                                getResources().getString(R.string.dialog_uncontinue));
                        dialog.onWindowFocusChanged(true);
                        dialog.show();
                        // What each button does is left to the listener objects, each of which is
                        // given this activity and the dialog.
                        dialog.getSureButton().setOnClickListener(new DownloadCancelClickListener(this, dialog));
                        dialog.getCancelButton().setOnClickListener(new DownloadDialogDismissListener(this, dialog));
                    } else {
                        //显示知道了提示
                        NetworkTipsDialog dialog = new NetworkTipsDialog(this, R.style.CustomDialog,
                                getResources().getString(R.string.net_is_mobile_message),
                                getResources().getString(R.string.dialog_know),
                                getResources().getString(R.string.dialog_know));
                        dialog.onWindowFocusChanged(true);
                        dialog.show();
                        // The acknowledgement prompt shows a single button, so its cancel button
                        // is hidden.
                        dialog.getCancelButton().setVisibility(View.GONE);
                        dialog.getSureButton().setOnClickListener(new DownloadDialogCloseListener(this, dialog));
                    }

                } else {
                    //直接下载
                    DownloadManager.getInstance().startDownload(appBean, 0);
                    // The waiting state is drawn at once from the bean's stored byte counts,
                    // without waiting for an event.
                    showWaiting(appBean.getCurrentBytes(), appBean.getTotalBytes());
                }

                break;
            case UNZIP:
                //default 什么都不做
                break;
            case INSTALLED:

                // An installed app ends the screen with result code 101.
                setResult(101);
                finish();
                break;

            case DOWNLOADED:

                //开始安装
                DownloadManager.getInstance().installApp(appBean.getAppId());

                break;
        }
    }

    /**
     * 下载暂停  状态
     **/
    private void showPaused(long currentBytes, long totalBytes) {

        controlButton.setText(getString(R.string.download_continue));
        statusView.setText(String.format(getString(R.string.download_pause_format), formatPercent(currentBytes, totalBytes)));
        progressBar.setProgress(calcProgress(currentBytes, totalBytes));
        controlButton.setEnabled(true);
    }

    /**
     * 计算进度
     */
    private int calcProgress(long current, long total) {
        if (total == 0) return 0;
        return (int) (1000 * current / total);
    }

    /**
     * 重置控制按钮的进度
     * <p/>
     * 将protress置0，即显示初始状态。
     */
    private void resetProgress() {

        // The button offers the download again and the status text is cleared.
        controlButton.setText(getString(R.string.cloud_play_menu_download));
        statusView.setText("");
        progressBar.setProgress(0);
        controlButton.setEnabled(true);
    }

    /**
     * 格式化百分比
     */
    private String formatPercent(long current, long total) {
        // A zero total returns the fixed text; otherwise 1 of 3 bytes gives "33.33", formatted in
        // the default locale.
        if (total == 0) {
            return "0.00";
        }

        return String.format("%.2f", (current * 100. / total));
    }

    /**
     * 可安装
     **/
    private void showInstallable() {

        // Once the app is downloaded, cancel no longer applies, so the cancel button and its
        // spacer are hidden and the bar is shown full at 1000.
        cancelButton.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);
        controlButton.setText(getString(R.string.install));
        statusView.setText(String.format(getString(R.string.download_update_version_format), appBean.getVersion()));
        progressBar.setProgress(1000);
        controlButton.setEnabled(true);
    }

    /**
     * 可打开
     **/
    private void showOpenable() {
        // Same layout as the installable state, except that the button reads open.
        cancelButton.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);
        controlButton.setText(getString(R.string.open));
        statusView.setText(String.format(getString(R.string.download_update_version_format), appBean.getVersion()));
        progressBar.setProgress(1000);
        controlButton.setEnabled(true);
    }


    /**
     * 显示可更新
     */
    private void showUpdatable() {

        // 更新按钮
        controlButton.setText(getString(R.string.download_update));
        statusView.setText(String.format(getString(R.string.download_update_version_format), appBean.getVersion()));
        // An update starts from an empty bar.
        progressBar.setProgress(0);
        controlButton.setEnabled(true);
    }

    /**
     * 刷新状态，在这里利用Local状态、包信息和本地下载状态来控制view显示
     */
    private void refreshState() {

        // The status comes from the app id, package and version, while the byte counts are copied
        // from DownloadManager's progress record into the bean, so later redraws use them.
        LocalAppStatus status = DownloadManager.getInstance().getLocalAppStatus(appBean.getAppId(), appBean.getPkg(), appBean.getVersion());
        HMAppInfoBean bean = DownloadManager.getInstance().getAppInfoWithProgress(appBean.getAppId());
        appBean.setCurrentBytes(bean.getCurrentBytes());
        appBean.setTotalBytes(bean.getTotalBytes());
        switch (status) {

            case DOWNLOADING: {

                showCompleteProgress(appBean.getCurrentBytes(), appBean.getTotalBytes(), null);
            }
            break;
            case DOWNLOAD_WAIT:
                showWaiting(appBean.getCurrentBytes(), appBean.getTotalBytes());
                break;
            case DOWNLOAD_ERROR:// 下载出错，按钮点击重试
                showError(appBean.getCurrentBytes(), appBean.getTotalBytes());
                break;
            case DOWNLOAD_PAUSED://暂停下载。按钮点击继续下载
                showPaused(appBean.getCurrentBytes(), appBean.getTotalBytes());
                break;
            case UNINSTALLED://卸载，按钮点击下载
                // Opening the screen for an app that is not installed starts its download at once:
                // the progress is reset, the waiting state is drawn, and then the download is
                // requested.
                resetProgress();
                showWaiting(appBean.getCurrentBytes(), appBean.getTotalBytes());
                DownloadManager.getInstance().startDownload(appBean, 0);
                break;
            case UNZIP:
                //解压状态
                //固定状态
                showUnzipping(appBean.getCurrentBytes(), appBean.getTotalBytes());
                break;
            case DOWNLOADED:
                //可安装状态
                showInstallable();
                break;

            case INSTALLED_UPDATE:
                //可更新状态
                showUpdatable();
                break;

            case INSTALLED:
                //可打开状态
                showOpenable();
                break;
            // Statuses not listed leave the views unchanged.
            default:
                break;
        }
    }

    /**
     * Swipe-back is disabled so that an edge drag cannot close this screen.
     */
    @Override
    protected boolean isSwipeEnabled() {

        return false;
    }

    @Override
    public void onClick(View v) {
        if (appBean == null) {

            return;
        }

        if (v.equals(controlButton)) {

            //普通button按钮
            handleControlClick();

        } else if (v.equals(cancelButton)) {
            //取消下载
            DownloadManager.getInstance().cancelDownload(appBean.getAppId(), false);
            finish();
        } else if (v.equals(minimizeButton)) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.i("landscape");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.i("portrait");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        // Window features and flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        //设置云玩方向
        //是否横屏
        isLandscape = getIntent().getBooleanExtra("isLandscape", true);
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_cloud_play_download_dialog);

        // Without the bean, the screen logs an error and finishes before any view is bound or any
        // EventBus registration happens.
        appBean = (HMAppInfoBean) getIntent().getSerializableExtra("hmAppBean");

        if (appBean == null) {
            Logger.e(TAG, "invalid appInfo");
            finish();
        } else {

            //初始化view
            initViews();
        }
    }
    /**********************************************************************************
     * OnDestroy
     ***********************************************************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //解除注册事件通知
        if (registered) {

            registered = false;
            EventBus.getDefault().unregister(this);
        }
    }

    /*****************************************************************************************
     * 事件响应
     *****************************************************************************************/

    @Subscribe
    public void onDownloadUIMessage(MessageToDownloadUI msg) {

        // Events are dropped when there is no message or no bean.
        if (msg == null || appBean == null) return;

        //appId无效
        if (appBean.getAppId() < 1 && appBean.getAppId() != -1) {
            return;
        }

        // An event applies to this screen when either its app id or its package name matches the
        // bean.
        boolean isCurrent = (msg.getAppId() == appBean.getAppId() || appBean.getPkg().equals(msg.getPackageName()));
        if (!isCurrent) {
            return;
        }

        MessageTypeToDownloadUI type = msg.getMessageType();
        switch (type) {
            case WAIT:
                // WAIT redraws from the bean's last stored byte counts instead of the message's.
                showWaiting(appBean.getCurrentBytes(), appBean.getTotalBytes());
                break;
            case DOWN:
                // DOWN, ERROR, PAUSE and UNZIP store the message's sizes in the bean first, so a
                // later WAIT, or a click that draws the waiting state, shows the latest progress.
                appBean.setCurrentBytes(msg.getCurrentSize());
                appBean.setTotalBytes(msg.getTotalSize());
                showCompleteProgress(msg.getCurrentSize(), msg.getTotalSize(), msg.getSpeed());
                break;
            case INSTALL:
                showInstallable();
                break;
            case OPEN:
                showOpenable();
                break;
            case ERROR:
                appBean.setCurrentBytes(msg.getCurrentSize());
                appBean.setTotalBytes(msg.getTotalSize());
                showError(msg.getCurrentSize(), msg.getTotalSize());
                break;
            case PAUSE:
                appBean.setCurrentBytes(msg.getCurrentSize());
                appBean.setTotalBytes(msg.getTotalSize());
                showPaused(msg.getCurrentSize(), msg.getTotalSize());
                break;
            case UNZIP:
                appBean.setCurrentBytes(msg.getCurrentSize());
                appBean.setTotalBytes(msg.getTotalSize());
                showUnzipping(msg.getCurrentSize(), msg.getTotalSize());
                break;
        }
    }

}
