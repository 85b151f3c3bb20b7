/*
 * Runs a streamed cloud game in one full-screen activity, from reading the app id through login,
 * strategy loading, SDK start, play, in-game payment and exit. The first onResume, or the first
 * one after onNewIntent, calls loadAppInfo, which checks the network and starts login;
 * onStrategyLoaded then validates the strategy and calls initSdk, and startGame builds credentials
 * and calls gameView.play. Player callbacks update the shared flags sdkStarted, frameSwitched and
 * switchEnabled, and show a download banner picked from adInfoMap by scenario number. Alerts, the
 * menu, download and feedback screens all open with startActivityForResult, and onActivityResult
 * routes their results by request code. stopSdk is the common way out: false stops the stream and
 * keeps the activity, true detaches and finishes it.
 */
package com.elsavex.ui.activity.cloudplay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.widgets.HmcpVideoView;
import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.payPlugin.callback.OnPayListener;
import com.privilin.payPlugin.infos.ZHPayOrderInfo;
import com.privilin.plugin.cloudapp.AppInfo;
import com.privilin.plugin.cloudapp.HMPay;
import com.privilin.plugin.cloudapp.PayUserOrderInfo;
import com.elsavex.R;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.JsonUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.h.usercenter.UserCenterCallback;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.manager.DownloadManager;
import com.elsavex.manager.QuickInstallManager;
import com.elsavex.manager.MessagePoster;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.helper.api.PayPresenter;
import com.elsavex.helper.impl.cloud.CloudPlayPresenter;
import com.elsavex.ui.callback.cloud.CloudPlayListener;
import com.elsavex.view.CustomToast;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.cloudplay.HMCloudPlayAdInfoBean;
import com.elsavex.model.entity.cloudplay.HMCloudPlayRuleInfoBean;
import com.elsavex.model.entity.cloudplay.HMCloudPlayScenarioBean;
import com.elsavex.model.entity.cloudplay.HMCloudPlayStrategyBean;
import com.elsavex.model.entity.cloudplay.HMPayErrorInfo;
import com.elsavex.model.entity.cloudplay.HMPayErrorNotify;
import com.elsavex.model.entity.cloudplay.HMPayOrderInfo;
import com.elsavex.model.entity.cloudplay.HMPaySuccessNotify;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.AppType;
import com.elsavex.model.enums.CPMaintainScenario;
import com.elsavex.model.enums.CPStopReason;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.model.enums.PageCode;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.activity.web.WebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudPlayActivity extends BaseActivity implements View.OnSystemUiVisibilityChangeListener,
        HmcpPlayerListener, OnPayListener, CloudPlayListener {

    /**
     * Short class name, used as the tag on every debug line except the one in
     * onSystemUiVisibilityChange.
     */
    static final String logTag = CloudPlayActivity.class.getSimpleName();

    /**
     * SDK video view bound in onCreate; play, stop, pause, resume, resolution switching and pay
     * replies all go through it.
     */
    private HmcpVideoView gameView;

    /**
     * Saved by onStrategyLoaded just before initSdk, so that onRetryResult can run initSdk again
     * with the same strategy after a connection failure.
     */
    private HMCloudPlayStrategyBean strategy;
    /**
     * Rule info from the strategy; onStopped reads its played and total times and openMenuActivity
     * reads its install flag. It is null until a playable strategy arrives.
     */
    private HMCloudPlayRuleInfoBean ruleInfo;
    /**
     * At first a bean that holds only the id, set by loadAppInfo; onStrategyLoaded then replaces
     * it with the strategy's full app info, which has the package, screen flag and download flag.
     */
    private HMAppInfoBean appInfo;

    // 请求码
    private static final int EXIT_REQUEST = 100;
    /**
     * Request codes for the child screens; onActivityResult matches each one. The permission
     * request also uses 100, but it returns through onRequestPermissionsResult, so it never
     * reaches the EXIT_REQUEST branch.
     */
    private static final int OFFLINE_REQUEST = 101;
    private static final int EXIST_REQUEST = 102;
    private static final int TRY_GAME_REQUEST = 103;
    private static final int QUIT_REQUEST = 104;

    private static final int SHOW_WARNING_REQUEST = 105;
    private static final int GET_SERVER_FAIL_REQUEST = 106;

    private static final int SHOW_PLAY_TIME_LIMIT_ALERT = 107;
    private static final int DOWNLOAD_REQUEST = 108;
    private static final int MENU_REQUEST = 109;
    private static final int FEEDBACK_REQUEST = 110;
    private static final int UPDATE_PAY_REQUEST = 111;
    private static final int QUIT_REQUEST_BUTTONS = 112;

    /**
     * Floating menu button. setMenuVisible(false) saves its left and top into menuX and menuY, and
     * setMenuVisible(true) puts it back at that spot as margins.
     */
    RelativeLayout menuLayout;
    private ImageView redDot;

    private int menuX;
    private int menuY;

    private LinearLayout adLayout;

    private LinearLayout adAppLayout;
    private ImageView appIcon;
    private TextView appTitle;
    private RatingBar appRating;
    private Button downloadButton;
    private TextView appSize;
    private TextView adContent;
    private ImageButton closeButton;

    /**
     * Resolution list parsed from the strategy's JSON; if parsing throws, it is an empty list
     * rather than null.
     */
    private List<ResolutionInfo> resolutions;

    private PayPresenter playHelper;

    /**
     * Starts as an empty order so that onPaySuccess and onPayFailed can read account and token
     * before any type 1 message. Each type 1 message replaces it.
     */
    private HMPayOrderInfo payOrderInfo = new HMPayOrderInfo();

    /**
     * Scenario number of the banner on screen; trackPageEvent reads it when the banner's download
     * button is tapped.
     */
    private int currentAdScenario;

    /**
     * Ad info keyed by scenario number. onStopped reads keys 2, 4 and 5, onWaiting reads 3,
     * onRateSwitchStart reads 6 and onMaintain reads 7.
     */
    private Map<Integer, HMCloudPlayAdInfoBean> adInfoMap = new HashMap<Integer, HMCloudPlayAdInfoBean>();

    /**
     * Set to true in onCreate, then taken from the app's screen flag in onStrategyLoaded; every
     * alert and user-center call receives it.
     */
    boolean isLandscape;
    /**
     * Set only in onQuitResult. While it is true, stopSdk(true) detaches but posts no download
     * restore and calls no second finish().
     */
    private boolean finishing = false;

    /**
     * False until onResume has run the startup sequence once. onNewIntent clears it so that the
     * next onResume reloads from the new intent.
     */
    private boolean initialized;
    // 切换分辨率成功
    private boolean frameSwitched = false;
    // 切换开关
    private boolean switchEnabled = true;

    /**
     * Resolution key last reported by onRateSwitchResult or onPlaying; the menu receives it as
     * "currentRateKey".
     */
    private String currentRateKey;

    /**
     * True after onSuccess or onPlaying, false again once stopSdk runs.
     */
    boolean sdkStarted;

    int menuStartLeft;
    int menuStartTop;
    int menuMaxLeft;
    int menuMaxTop;

    float touchLastX;
    float touchLastY;
    float touchDownX;
    float touchDownY;

    /**
     * The first back press sets this and shows the toast; a second press while it is still true
     * leaves through stopSdk(true).
     */
    boolean exitWarningShown = false;

    /**
     * Gets a message 300000 ms after onSuccess and after each remain-time reply. authScheduled
     * stops onSuccess from queuing a second one, and onDestroy nulls the handler.
     */
    Handler authHandler = new TimeoutHandler(this);
    boolean authScheduled = false;
    /**
     * Gets the delayed message that handleBackPress sends 2000 ms after the exit toast.
     */
    private Handler exitHandler = new ResetFlagHandler(this);

    GestureDetector gestureDetector;

    /**
     * Keeps the offline alert from stacking when remain-time failures repeat; onOfflineResult
     * clears it.
     */
    private boolean offlineDialogShown;

    // result code 2: the alert's confirm button
    private void onExitDialogResult(int resultCode) {
        // Result 1, and any result other than 2 (back press included), only records a cancel
        // statistic. Only 2 records the confirm statistic and leaves through stopSdk(true).
        if (resultCode != 1 && resultCode != 2) {
            StatisticsManager.getInstance(getApplicationContext())
                    .saveStatistics(ActionType.PLAYER_CLICK_EXIST_CANCEL, false, null);
        } else if (resultCode == 1) {
            StatisticsManager.getInstance(getApplicationContext())
                    .saveStatistics(ActionType.PLAYER_CLICK_EXIST_CANCEL, false, null);
        } else {
            StatisticsManager.getInstance(getApplicationContext())
                    .saveStatistics(ActionType.PLAYER_CLICK_EXIST_SURE, false, null);
            stopSdk(true);
        }
    }

    /**
     * The flag is cleared first so that a later failure can show the alert again. Confirm (2)
     * reopens the user center with loginCallback, and any other result finishes.
     */
    private void onOfflineResult(int resultCode) {
        offlineDialogShown = false;

        if (resultCode == 2) {
            UserCenterManager.openUserCenter(isLandscape, this, loginCallback, true, true, false);
        } else {
            stopSdk(true);
        }
    }

    /**
     * Result of the open-app alert (TRY_GAME_REQUEST). On confirm it stops the stream without
     * finishing, launches the installed package by name and closes this screen.
     */
    private void onQuitResult(int resultCode) {
        if (resultCode == 2) {
            stopSdk(false);

            QuickInstallManager.getInstance().launchApp(appInfo.getPkg());

            // Set after stopSdk(false) so that any later stopSdk(true) skips postRestoreDownloadAll and a
            // second finish().
            finishing = true;
            finish();
        }
    }

    /**
     * Result of the install alert (EXIST_REQUEST). Confirm installs the downloaded app by id and
     * stops the stream but keeps the activity open; any other result does nothing.
     */
    private void onInstallResult(int resultCode) {
        if (resultCode == 2) {
            DownloadManager.getInstance().installApp(appInfo.getAppId());
            stopSdk(false);
        }
    }

    /**
     * Result of the token-failure alert: retry logs in again through startLogin, exit finishes.
     */
    private void onChargeResult(int resultCode) {
        if (resultCode == 2) {
            startLogin();
        } else {
            stopSdk(true);
        }
    }

    /**
     * Result of the connection-failure alert: retry runs initSdk again with the saved strategy;
     * anything else finishes.
     */
    private void onRetryResult(int resultCode) {
        if (resultCode == 2) {
            initSdk(strategy);
        } else {
            stopSdk(true);
        }
    }

    /**
     * openDownloadActivity hid the menu, so it is shown again here. The banner label is refreshed
     * because the download screen may have changed the local status. Result 101 goes on to offer
     * opening the app.
     */
    private void onDownloadResult(int resultCode) {
        setMenuVisible(true);

        if (adLayout.getVisibility() == View.VISIBLE) {
            updateDownloadButton();
        }

        if (resultCode == 101) {
            showOpenAppDialog();
        }
    }

    /**
     * Maps the menu screen's result codes 102 to 107 to actions. openMenuActivity hid the menu, so
     * it is shown again before any branch, and unknown codes only restore it.
     */
    private void handleMenuAction(int resultCode, Intent data) {
        setMenuVisible(true);

        switch (resultCode) {
            case 102:
                openDownloadActivity();

                // DOWNLOADED records an install click and INSTALLED records nothing. Every other
                // status, INSTALLED_UPDATE included, records a download click.
                LocalAppStatus status = DownloadManager.getInstance()
                        .getLocalAppStatus(appInfo.getAppId(), appInfo.getPkg(), appInfo.getVersion());

                if (LocalAppStatus.DOWNLOADED == status) {
                    StatisticsManager.getInstance(getApplicationContext())
                            .saveStatistics(ActionType.PLAYER_CLICK_INSTALL, false, null);
                } else if (LocalAppStatus.INSTALLED != status) {
                    StatisticsManager.getInstance(getApplicationContext())
                            .saveStatistics(ActionType.PLAYER_CLICK_DOWNLOAD, false, null);
                }

                break;
            case 104:
                openUserCenter(true);
                StatisticsManager.getInstance(getApplicationContext())
                        .saveStatistics(ActionType.PLAYER_CLICK_USER_CENTER, false, null);
                break;
            case 105:
                refreshCoin(true);

                StatisticsManager.getInstance(getApplicationContext())
                        .saveStatistics(ActionType.PLAYER_CLICK_CHARGE, false, null);
                break;
            case 103:
                openFeedbackActivity();
                StatisticsManager.getInstance(getApplicationContext())
                        .saveStatistics(ActionType.PLAYER_CLICK_FEEDBACK, false, null);
                break;
            case 106:
                Logger.debug(logTag, "switch rate start");
                // The menu must return an Intent with this extra; a null data Intent would throw
                // here.
                String resolution = data.getStringExtra("currentRateKey");
                gameView.onSwitchResolution(resolution);
                Logger.debug(logTag, "switch rate end");
                break;
            case 107:

                StatisticsManager.getInstance(getApplicationContext())
                        .saveStatistics(ActionType.PLAYER_CLICK_EXIST_GAME, false, null);
                showExitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Two-button alert. The arguments are message, confirm label and cancel label, in that order;
     * the handlers in onActivityResult take 2 as confirm.
     */
    private void showCancelableAlert(int resultCode, String string, String text, String text1, boolean isLandscape) {
        Intent intent = new Intent(this, CloudPlayAlertActivity.class);
        intent.putExtra("confirmText", text);
        intent.putExtra("cancelText", text1);
        intent.putExtra("alertMessage", string);
        intent.putExtra("isLandscape", isLandscape);
        startActivityForResult(intent, resultCode);
    }

    /**
     * One-button alert with showMultipleButton false. The arguments are message, then confirm
     * label.
     */
    private void showSingleAlert(int resultCode, String text, String text1, boolean isLandscape) {
        Intent intent = new Intent(this, CloudPlayAlertActivity.class);
        intent.putExtra("showMultipleButton", false);
        intent.putExtra("confirmText", text1);
        intent.putExtra("alertMessage", text);
        intent.putExtra("isLandscape", isLandscape);
        startActivityForResult(intent, resultCode);
    }

    /**
     * The app id comes from a string resource in MICRO_B builds and from the "hmAppId" extra
     * otherwise. A zero id, whether the extra is missing or the resource is not a number, opens
     * the invalid-app alert, and every result of that alert finishes.
     */
    private void loadAppInfo(Intent intent) {
        long appId = 0L;

        if (DeviceUtils.getAppType(this) == AppType.MICRO_B) {
            try {
                String appIdString = getResources().getString(R.string.cloud_app_id);
                // If parsing throws, appId stays 0, which leads to the invalid-app alert below.
                appId = Long.valueOf(appIdString);
            } catch (NumberFormatException ex) {
                Logger.debug(logTag, "invalid appId");
            }
        } else {
            appId = intent.getLongExtra("hmAppId", 0);
        }

        if (appId == 0L) {
            showInvalidApp();
        } else {
            HMAppInfoBean appInfo = new HMAppInfoBean();
            appInfo.setAppId(appId);

            // Loading a different app while one is already set stops the current stream first,
            // without finishing.
            if (this.appInfo != null && this.appInfo.getAppId() != appInfo.getAppId()) {
                stopSdk(false);
            }

            this.appInfo = appInfo;

            // With no network, the error alert finishes on dismissal. On mobile data, a warning
            // asks first, and its confirm reaches startLogin through onLoginResult. Only Wi-Fi
            // goes straight to login.
            if (!DeviceUtils.isNetworkConnected(this)) {

                showNetworkError();
            } else if (!DeviceUtils.isWifiConnected(this)) {

                showMobileNetWarning();
            } else {

                startLogin();
            }
        }
    }

    /**
     * Shows nothing until appInfo is set and its game download flag is non-zero. Title, size,
     * rating and icon come from appInfo; only the text comes from the ad info.
     */
    private void showAdBanner(HMCloudPlayAdInfoBean info, int scenario) {
        if (appInfo == null) {
            return;
        }

        if (appInfo.getGameDownload() == 0) {
            return;
        }

        // Saved so that trackPageEvent can credit a later download tap to this scenario.
        currentAdScenario = scenario;

        appTitle.setText(appInfo.getAppName());
        appSize.setText(appInfo.getSize());
        appRating.setRating(Float.valueOf(appInfo.getStar()));

        ImageLoader.getInstance().displayImage(appInfo.getIconUrl(),
                appIcon, ImageLoaderUtils.getDefaultOptions());

        updateDownloadButton();

        adContent.setText(info.getAdContent());

        adLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the order through the user center only when it exists and has a non-blank cp order id;
     * otherwise it logs a warning. chargeCallback is installed first, and results come back to
     * onPaySuccess or onPayFailed because this activity is passed as the pay listener. Any
     * exception is printed and swallowed.
     */
    private void startPay(HMPayOrderInfo payOder) {
        try {
            if (payOder != null && !StringUtils.isBlank(payOder.getCpOrderId())) {
                PayUserOrderInfo order = new PayUserOrderInfo();
                order.setAccount(payOder.getAccount());
                order.setToken(payOder.getToken());
                order.setMoney(payOder.getMoney());
                order.setOrderNo(payOder.getCpOrderId());
                order.setGoodName(payOder.getGoodsName());
                order.setGameName(payOder.getGameName());
                order.setUserParam(payOder.getUserParam());
                order.setIsSupportPrivilinCoin(payOder.getIsSupportPrivilinCoin());
                UserCenterManager.setCallback(chargeCallback);
                UserCenterManager.pay(isLandscape, order, this,this);
            } else {
                Logger.warn(logTag, "orderInfo is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for the pay and recharge flows, installed by startPay and refreshCoin.
     */
    UserCenterCallback chargeCallback = new LoginForChargeListener(this);

    /**
     * Listener for the plain user-center screen, installed by openUserCenter.
     */
    UserCenterCallback userCenterCallback = new CloudPlayLoginListener(this);

    /**
     * Listener for the login flows started by startLogin, onOfflineResult and the account messages
     * in onMessage.
     */
    private UserCenterCallback loginCallback = new LoginForGameListener(this);

    /**
     * The loading view shows until onSuccess, onSceneChanged or onStopped clears it.
     */
    private void initSdk(HMCloudPlayStrategyBean strategy) {
        setLoading(true);
        // The init listener keeps this strategy for the play step that follows a successful init.
        HmcpManager.getInstance().init(this, new InitResultListener(this, strategy));
    }

    /**
     * Reads the user id and login token from preferences. playHelper signs configInfo from the
     * local user name and token, then builds cToken from configInfo, package, user id and token.
     * Both go to gameView before play, so appInfo must already hold the strategy's package, and
     * playHelper must exist, which holds from initViews until onDestroy.
     */
    void startGame(HMCloudPlayStrategyBean strategy) {
        String loginToken = UserPreferences.getInstance().getLoginToken();
        String userId = String.valueOf(UserPreferences.getInstance().getUserId());
        String pkg = appInfo.getPkg();
        String configInfo = playHelper.signOrder(this, HMPay.getUserInfo().getLocalUserName(), loginToken);
        String cToken = playHelper.buildPayUrl(this, configInfo, pkg, userId, loginToken);

        UserInfo userInfo = new UserInfo();
        userInfo.userId = userId;
        userInfo.userToken = loginToken;
        gameView.setUserInfo(userInfo);
        gameView.setConfigInfo(configInfo);

        // The long app id is narrowed to int for the SDK's play call.
        int appId = (int) appInfo.getAppId();
        // This is the same playing time checked against 120000 in onStrategyLoaded, narrowed to
        // int.
        int playTime = (int) strategy.getRuleInfo().getPlayingTime();
        // Queue weight from the rule info, passed to play as the priority.
        int priority = strategy.getRuleInfo().getQueueWeight();

        // An empty ad string is always passed to the view.
        String adInfo = "";
        gameView.setAdInfo(adInfo);

        // Screen flag 0 means landscape and any other value portrait; the activity's orientation
        // is set to match the stream's.
        ScreenOrientation screenOrientation = appInfo.getScreen() == 0 ? ScreenOrientation.LANDSCAPE
                : ScreenOrientation.PORTRAIT;
        int orientation = appInfo.getScreen() == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);

        Logger.debug(logTag, "----------------play parameters---------------");
        Logger.debug(logTag, "gameview: " + gameView);
        // Tokens show in the log only as empty or hidden, never as their value.
        Logger.debug(logTag, "cToken: " + (StringUtils.isBlank(cToken) ? "<empty>" : "<hidden>"));
        Logger.debug(logTag, "uid: " + userId);
        Logger.debug(logTag, "vToken: " + (StringUtils.isBlank(loginToken) ? "<empty>" : "<hidden>"));
        Logger.debug(logTag, "packageName: " + pkg);
        Logger.debug(logTag, "configInfo: " + configInfo);
        Logger.debug(logTag, "playTime: " + playTime);
        Logger.debug(logTag, "priority: " + priority);
        Logger.debug(logTag, "adInfo: " + adInfo);

        gameView.hideResolutionSettingsView();
        // The strategy's transaction id goes to play together with the orientation, time,
        // priority, id, package and cToken.
        gameView.play(screenOrientation, playTime, priority, appId, pkg,cToken,strategy.getTransactionID());
    }

    /**
     * Shows or removes the video surface; GONE also frees its layout space.
     */
    void onAddSurfaceView(boolean visible) {
        gameView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses QUIT_REQUEST, so any result of this alert finishes the activity.
     */
    private void showErrorDialog(String msg) {
        showSingleAlert(QUIT_REQUEST, msg,
                getResources().getString(R.string.confirm), isLandscape);
    }

    /**
     * When the app allows a trial game, the trial wording is used. Both versions finish on
     * dismissal through SHOW_PLAY_TIME_LIMIT_ALERT.
     */
    private void showPlayTimeLimitAlert(boolean showTryGameAlert) {
        String alertMessage;

        if (showTryGameAlert) {
            alertMessage = getResources().getString(R.string.cloud_play_invalid_playing_time_try_game);
        } else {
            alertMessage = getResources().getString(R.string.cloud_play_invalid_playing_time);
        }

        showSingleAlert(SHOW_PLAY_TIME_LIMIT_ALERT, alertMessage,
                getResources().getString(R.string.confirm), isLandscape);
    }

    /**
     * The menu path passes true to refresh the session's app info. The game-message path passes
     * false, because setAppInfo has just been called there.
     */
    private void openUserCenter(boolean updateSession) {
        Logger.debug(logTag, "openUserCenter");

        if (updateSession) {
            UserCenterManager.updateAppInfo(this);
        }

        UserCenterManager.setCallback(userCenterCallback);
        UserCenterManager.startUserCenter(isLandscape, this);
    }

    /**
     * Opens the recharge flow with chargeCallback, after refreshing app info when asked.
     */
    void refreshCoin(boolean updateSession) {
        Logger.debug(logTag, "openChargeCenter");

        if (updateSession) {
            UserCenterManager.updateAppInfo(this);
        }

        UserCenterManager.setCallback(chargeCallback);
        UserCenterManager.recharge(isLandscape, this);
    }

    private void initViews() {
        menuLayout = (RelativeLayout) findViewById(R.id.cp_rl_menu);
        // Hiding the menu before layout saves left and top as 0, so the first setMenuVisible(true)
        // puts the menu at margins 0,0.
        setMenuVisible(false);

        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        // Presenter used for signing, pay messages, scenario recording and the pay timer;
        // onDestroy detaches it and sets it to null.
        playHelper = new CloudPlayPresenter(this);

        menuLayout.setOnTouchListener(new CloudPlayTouchListener(this));

        redDot = (ImageView) findViewById(R.id.cp_iv_red);
        redDot.setVisibility(View.GONE);

        adLayout = (LinearLayout) findViewById(R.id.cp_ll_ad);
        adAppLayout = (LinearLayout) findViewById(R.id.cp_ll_ad_app);
        appIcon = (ImageView) findViewById(R.id.cp_iv_app_icon);
        appTitle = (TextView) findViewById(R.id.cp_tv_app_title);
        appRating = (RatingBar) findViewById(R.id.cp_rb_app_rate);
        downloadButton = (Button) findViewById(R.id.cp_btn_download);
        appSize = (TextView) findViewById(R.id.cp_tv_app_size);
        adContent = (TextView) findViewById(R.id.cp_tv_ad_content);
        closeButton = (ImageButton) findViewById(R.id.cp_ib_close);

        // Both banner buttons are handled in onClick.
        closeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    /**
     * The label follows the local status: install, update available, open, or download for any
     * other status.
     */
    private void updateDownloadButton() {
        LocalAppStatus status = DownloadManager.getInstance()
                .getLocalAppStatus(appInfo.getAppId(), appInfo.getPkg(), appInfo.getVersion());

        switch (status) {
            case DOWNLOADED:
                downloadButton.setText(getResources().getString(R.string.install));
                break;
            case INSTALLED_UPDATE:
                downloadButton.setText(getResources().getString(R.string.download_update_available));
                break;
            case INSTALLED:
                downloadButton.setText(getResources().getString(R.string.open));
                break;
            default:
                downloadButton.setText(getResources().getString(R.string.cloud_play_menu_download));
                break;
        }
    }

    /**
     * Hiding saves the current left and top before the view becomes GONE, and showing puts them
     * back as margins. The cast needs the menu's parent to be a FrameLayout.
     */
    private void setMenuVisible(boolean visible) {
        if (visible) {
            menuLayout.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuLayout.getLayoutParams();
            params.setMargins(menuX, menuY, 0, 0);
            menuLayout.setLayoutParams(params);
        } else {
            menuX = menuLayout.getLeft();
            menuY = menuLayout.getTop();
            Logger.debug(logTag, "menu invisible position. x: " + menuX + " y: " + menuY);
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The first press shows a toast and sends exitHandler a message 2000 ms later. A press while
     * exitWarningShown is still true stops and finishes.
     */
    private void handleBackPress() {
        if (!exitWarningShown) {
            exitWarningShown = true;

            CustomToast.fromText(this,
                    getString(R.string.cloud_play_warning_exit),
                    Toast.LENGTH_SHORT).show();

            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            stopSdk(true);
        }
    }

    /**
     * Hides the status and navigation bars. API 19 and above use sticky immersive mode, older
     * versions use low profile. It runs again on every resume and every system UI change so that
     * bars that come back are hidden again.
     */
    private void setFullScreen() {
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * Result of the mobile-data warning: confirm goes on to login, anything else finishes.
     */
    private void onLoginResult(int resultCode) {
        if (resultCode == 2) {
            startLogin();
        } else {
            stopSdk(true);
        }
    }

    /**
     * The parameter hides the field of the same name. False stops the stream and keeps the screen.
     * True skips gameView.stop, which onDestroy handles, removes the UI listener and detaches the
     * user center; it then restores downloads, finishes and asks for portrait, unless the
     * finishing field is already set.
     */
    void stopSdk(boolean finishing) {
        sdkStarted = false;

        Logger.debug(logTag, "stopSdk called");

        if (!finishing) {
            gameView.stop();
        }

        // Runs in both modes, so the user center's app info is refreshed on every stop.
        UserCenterManager.updateAppInfo(this);

        Logger.debug(logTag, "stopSdk finished");

        if (finishing) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
            UserCenterManager.detach();

            Logger.debug(logTag, "before finish");
            if (!this.finishing) {
                MessagePoster.postRestoreDownloadAll(false);
                finish();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Logger.debug(logTag, "after finish");
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initStatusBar() {
        DeviceUtils.setTranslucentStatusBar(this);
    }

    /**
     * Routes each child screen's result by request code; child codes outside this list are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EXIT_REQUEST) {
            onExitDialogResult(resultCode);
        } else if (requestCode == OFFLINE_REQUEST) {
            onOfflineResult(resultCode);
        } else if (requestCode == SHOW_WARNING_REQUEST) {
            onLoginResult(resultCode);
        } else if (requestCode == EXIST_REQUEST) {
            onInstallResult(resultCode);
        } else if (requestCode == QUIT_REQUEST || requestCode == GET_SERVER_FAIL_REQUEST || requestCode == SHOW_PLAY_TIME_LIMIT_ALERT) {
            stopSdk(true);
        } else if (requestCode == TRY_GAME_REQUEST) {
            onQuitResult(resultCode);
        } else if (requestCode == DOWNLOAD_REQUEST) {
            onDownloadResult(resultCode);
        } else if (requestCode == MENU_REQUEST) {
            handleMenuAction(resultCode, data);
        } else if (requestCode == FEEDBACK_REQUEST) {
            setMenuVisible(true);
        } else if (requestCode == UPDATE_PAY_REQUEST) {
            onChargeResult(resultCode);
        } else if (requestCode == QUIT_REQUEST_BUTTONS) {
            onRetryResult(resultCode);
        }
    }

    /**
     * With no app loaded, for example after an invalid id, back stops the view and the default
     * behaviour closes the screen. Otherwise it takes two presses.
     */
    @Override
    public void onBackPressed() {
        if (appInfo == null) {
            stopSdk(false);
            super.onBackPressed();
        } else {
            handleBackPress();
        }
    }

    /**
     * Close hides the banner. Download first records the banner's scenario, then acts on local
     * status: install alert, open-app alert, or the download screen for every other status,
     * INSTALLED_UPDATE included.
     */
    @Override
    public void onClick(View v) {
        if (closeButton.equals(v)) {
            adLayout.setVisibility(View.GONE);
        } else if (downloadButton.equals(v)) {
            trackPageEvent(currentAdScenario);

            LocalAppStatus status = DownloadManager.getInstance()
                    .getLocalAppStatus(appInfo.getAppId(), appInfo.getPkg(), appInfo.getVersion());

            switch (status) {
                case DOWNLOADED:
                    showInstallDialog();
                    break;

                case INSTALLED:
                    showOpenAppDialog();
                    break;

                default:
                    openDownloadActivity();
                    break;
            }
        }
    }

    /**
     * Its result reaches onLoginResult through SHOW_WARNING_REQUEST.
     */
    private void showMobileNetWarning() {
        showCancelableAlert(SHOW_WARNING_REQUEST, getResources().getString(R.string.warning_play_in_mobile),
                getResources().getString(R.string.confirm), getResources().getString(R.string.cancel),
                isLandscape);
    }

    /**
     * Shown at most once until onOfflineResult clears the flag.
     */
    private void showOfflineDialog() {
        if (!offlineDialogShown) {
            showCancelableAlert(OFFLINE_REQUEST, getResources().getString(R.string.cloud_play_offline_content),
                    getResources().getString(R.string.confirm), getString(R.string.cancel), isLandscape);

            offlineDialogShown = true;
        }
    }

    /**
     * The message and the confirm button use the same string.
     */
    private void showExitDialog() {
        showCancelableAlert(EXIT_REQUEST, getString(R.string.cloud_play_exit_dialog_exit),
                getString(R.string.cloud_play_exit_dialog_exit),
                getString(R.string.cloud_play_exit_dialog_not_exit), isLandscape);
    }

    /**
     * GET_SERVER_FAIL_REQUEST finishes on any result.
     */
    private void showNetworkError() {
        showSingleAlert(GET_SERVER_FAIL_REQUEST, getResources().getString(R.string.network_error),
                getResources().getString(R.string.confirm), isLandscape);
    }

    /**
     * Retry or exit; the result reaches onRetryResult through QUIT_REQUEST_BUTTONS.
     */
    final void showConnectionFailure() {
        showCancelableAlert(QUIT_REQUEST_BUTTONS, getResources().getString(R.string.cloud_play_connection_failure),
                getResources().getString(R.string.retry), getResources().getString(R.string.exit),
                isLandscape);
    }

    private void showInvalidApp() {
        showSingleAlert(QUIT_REQUEST, getResources().getString(R.string.cloud_play_invalid_app),
                getResources().getString(R.string.confirm), isLandscape);
    }

    /**
     * Continue or give up; the result reaches onInstallResult.
     */
    private void showInstallDialog() {
        String alertMessage = getResources().getString(R.string.cloud_play_warning_install_app);
        String buttonText = getResources().getString(R.string.cloud_play_give_up);

        showCancelableAlert(EXIST_REQUEST, alertMessage,
                getResources().getString(R.string.cloud_play_continue), buttonText, isLandscape);
    }

    /**
     * Continue or give up; the result reaches onQuitResult through TRY_GAME_REQUEST.
     */
    private void showOpenAppDialog() {
        String alertMessage = getResources().getString(R.string.cloud_play_warning_open_app);
        String buttonText = getResources().getString(R.string.cloud_play_give_up);

        showCancelableAlert(TRY_GAME_REQUEST, alertMessage,
                getResources().getString(R.string.cloud_play_continue), buttonText, isLandscape);
    }

    /**
     * Retry or exit; the result reaches onChargeResult through UPDATE_PAY_REQUEST.
     */
    final void showTokenFailure() {
        showCancelableAlert(UPDATE_PAY_REQUEST,
                getResources().getString(R.string.validate_token_failure_message),
                getResources().getString(R.string.retry), getResources().getString(R.string.exit),
                isLandscape);
    }

    /**
     * Maps a banner scenario to a source page and a download statistic. Any other value, such as 0
     * before any banner has been shown, records nothing.
     */
    private void trackPageEvent(int scenario) {
        switch (scenario) {
            case 2:
                StatisticsManager.setSourcePageCode(PageCode.SINGLE_GAME_TIME_OVER);
                StatisticsManager.getInstance(this)
                        .saveStatistics(ActionType.CLOUD_DOWNLOAD_IN_SINGEL_GAME, true, null);
                break;
            case 4:
                StatisticsManager.setSourcePageCode(PageCode.TOTAL_GAME_TIME_OVER);
                StatisticsManager.getInstance(this)
                        .saveStatistics(ActionType.CLOUD_DOWNLOAD_IN_TOTAL_GAME, true, null);
                break;
            case 3:
                StatisticsManager.setSourcePageCode(PageCode.QUEUE);
                StatisticsManager.getInstance(this)
                        .saveStatistics(ActionType.CLOUD_DOWNLOAD_IN_QUEUE, true, null);
                break;
            case 5:
                StatisticsManager.setSourcePageCode(PageCode.PLAY_CRASH);
                StatisticsManager.getInstance(this)
                        .saveStatistics(ActionType.CLOUD_DOWNLOAD_IN_CRASH, true, null);
                break;
            case 6:
                StatisticsManager.setSourcePageCode(PageCode.PLAY_NETWORK_ERROR);
                StatisticsManager.getInstance(this)
                        .saveStatistics(ActionType.CLOUD_DOWNLOAD_IN_NETWORK_ERROR, true, null);
                break;
            case 7:
                StatisticsManager.setSourcePageCode(PageCode.PLAY_ASSERT);
                StatisticsManager.getInstance(this)
                        .saveStatistics(ActionType.CLOUD_DOWNLOAD_IN_ASSERT, true, null);
                break;
            default:
                break;
        }
    }

    /**
     * On API 23 and above, if READ_PHONE_STATE is not granted, it asks with code 100 and the pay
     * timer waits for onRequestPermissionsResult. Otherwise, and always below API 23, the timer
     * starts at once for the app id.
     */
    final void requestPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, 100);
            } else {
                playHelper.startPayTimer(this, appInfo.getAppId());
            }
        } else {
            playHelper.startPayTimer(this, appInfo.getAppId());
        }
    }

    /**
     * The menu opens only with a non-zero user id.
     */
    final void openMenuIfLoggedIn() {
        if (UserPreferences.getInstance().getUserId() != 0) {
            openMenuActivity();
        }
    }

    /**
     * Hides the floating button while the menu is open. The install flag is sent only once
     * ruleInfo is loaded, and the resolution list only after a frame switch. Download is enabled
     * only when the download flag is 1.
     */
    private void openMenuActivity() {
        setMenuVisible(false);

        Intent i = new Intent(CloudPlayActivity.this, CloudPlayMenuActivity.class);
        i.putExtra("isLandscape", isLandscape);
        i.putExtra("hmAppBean", appInfo);

        if (ruleInfo != null) {
            i.putExtra("installApk", ruleInfo.isInstallOPApp());
        }

        if (frameSwitched) {
            // Copies the SDK's resolution data into an ArrayList so it can go in the Intent as a
            // Serializable extra.
            i.putExtra("resolutionKey", new ArrayList(HmcpManager.getInstance()
                    .getResolutionDatas()));
        }

        i.putExtra("currentRateKey", currentRateKey);
        i.putExtra("switchEnabled", switchEnabled);

        if (appInfo == null) {
            i.putExtra("downloadEnabled", false);
        } else {
            i.putExtra("downloadEnabled", appInfo.getGameDownload() == 1);
        }

        CloudPlayActivity.this.startActivityForResult(i, MENU_REQUEST);
    }

    private void openDownloadActivity() {
        setMenuVisible(false);
        Intent intent = new Intent(CloudPlayActivity.this, CloudPlayDownloadActivity.class);
        intent.putExtra("isLandscape", isLandscape);
        intent.putExtra("hmAppBean", appInfo);
        CloudPlayActivity.this.startActivityForResult(intent, DOWNLOAD_REQUEST);
    }

    /**
     * A stale session is logged out before the full user-center login opens with loginCallback.
     */
    private void startLogin() {
        if (!UserCenterManager.isLoggedIn()) {
            UserCenterManager.logout(this);
        }

        UserCenterManager.openUserCenterFull(true, this, false, loginCallback, true, true, false);
    }

    /**
     * Hides the menu; FEEDBACK_REQUEST shows it again when the screen returns.
     */
    private void openFeedbackActivity() {
        setMenuVisible(false);

        Intent i = new Intent(CloudPlayActivity.this, CloudPlayFeedbackActivity.class);
        i.putExtra("isLandscape", isLandscape);
        CloudPlayActivity.this.startActivityForResult(i, FEEDBACK_REQUEST);
    }

    /**
     * Only logs the new orientation; the stream's orientation is set in startGame.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.debug(logTag, "landscape");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.debug(logTag, "portrait");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before super.onCreate and setContentView, or the
        // window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_play);
        gameView = (HmcpVideoView) findViewById(R.id.gameView);
        initViews();

        // The default orientation for alerts until onStrategyLoaded reads the app's screen flag.
        isLandscape = true;
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    /**
     * Nulling authHandler stops onSuccess from queuing auth checks on a destroyed screen. The
     * stream is stopped here because stopSdk(true) does not stop it.
     */
    @Override
    protected void onDestroy() {
        Logger.debug(logTag, "onDestroy begin");

        super.onDestroy();

        authHandler = null;

        if (gameView != null) {
            gameView.stop();
        }

        if (playHelper != null) {
            playHelper.detach();
            playHelper = null;
        }

        Logger.debug(logTag, "onDestroy end");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.debug(logTag, "onNewIntent");
        // setIntent makes the next onResume read this Intent, and clearing initialized makes it
        // run loadAppInfo again.
        setIntent(intent);
        initialized = false;
    }

    /**
     * Pauses the user center and the video view together with the activity.
     */
    @Override
    protected void onPause() {
        Logger.debug(logTag, "onPause");
        super.onPause();

        UserCenterManager.pause();
        Logger.debug(logTag, "onPause called");
        gameView.onPause();

        Logger.debug(logTag, "onPause end");
    }

    /**
     * Handles only code 100. An empty result array, as from a cancelled request, is treated as a
     * denial and leads to an alert that finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playHelper.startPayTimer(this, appInfo.getAppId());
            } else {
                showErrorDialog(getString(R.string.invalid_permission_for_cloudplay));
            }
        }
    }

    /**
     * The first run pauses all downloads, which stopSdk(true) later restores, sets up and resumes
     * the user center, then loads the app. Later resumes only resume the user center.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setFullScreen();

        if (!initialized) {
            MessagePoster.postPauseAll(false);
            UserCenterManager.init(this, true, true);
            UserCenterManager.resume(this);
            initialized = true;
            loadAppInfo(getIntent());
        } else {
            UserCenterManager.resume(this);
        }

        gameView.onResume();
    }

    /**
     * Reapplies full screen whenever the system shows its bars.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        Logger.debug("CloudPlayActivity", "onSystemUiVisibilityChange");
        setFullScreen();
    }

    /**
     * Logs the error only; no state or UI changes here.
     */
    @Override
    public void onError(ErrorType type, String message) {
        Logger.debug(logTag, "sdk play failed, errorType: " + type + " message: " + message);
    }

    /**
     * Clears the loading view set by initSdk. The auth check is queued 300000 ms out, at most
     * once, thanks to authScheduled.
     */
    @Override
    public void onSuccess() {
        setLoading(false);
        Logger.debug(logTag, "cloud play onSuccess");
        sdkStarted = true;

        if (authHandler != null && !authScheduled) {
            authScheduled = true;
            Logger.debug(logTag, "send auth message");
            authHandler.sendMessageDelayed(new Message(), 300000);
        }
    }

    @Override
    public void onPlayStateChanged(boolean playing) {

    }

    /**
     * Sends the stored user id and login token to notifyPayResult with false.
     */
    final void authenticateUser() {
        Logger.debug(logTag, "---------------------authenticateUser----------------------");

        String uid = String.valueOf(UserPreferences.getInstance().getUserId());
        String vToken = UserPreferences.getInstance().getLoginToken();

        playHelper.notifyPayResult(this, uid, vToken, false);
    }

    /**
     * Messages with ack 1 are ignored. Type 1 carries pay and account commands chosen by method
     * name; type 4 carries a version check.
     */
    @Override
    public void onMessage(com.privilin.hmcp.beans.Message message) {
        Logger.debug(logTag, "TYPE = " + message.type + "-----ack = " + message.ack
                + "message = " + message.toString());

        if (message.ack != 1) {
            switch (message.type) {
                case 1:
                    // Replaces the stored order, so later pay callbacks report the latest order's
                    // account and token.
                    payOrderInfo = playHelper.createPayOrder(this, message.payload);

                    AppInfo appInfo = playHelper.getInstalledAppInfo(this, message.payload);

                    if ("openUserCenter".equals(payOrderInfo.getMethod())) {
                        UserCenterManager.setAppInfo(appInfo, true);
                        openUserCenter(false);
                    } else if ("startPay".equals(payOrderInfo.getMethod())) {
                        UserCenterManager.setAppInfo(appInfo, true);
                        startPay(payOrderInfo);
                    } else if ("loginFail".equals(payOrderInfo.getMethod()) || "logout".equals(payOrderInfo.getMethod())) {
                        // The loading view wraps stopSdk(false); the callback is cleared before
                        // logout, and login then reopens with loginCallback. "swithAccount"
                        // follows the same steps.
                        setLoading(true);
                        stopSdk(false);
                        setLoading(false);
                        UserCenterManager.setCallback(null);
                        UserCenterManager.logout(this);
                        UserCenterManager.openUserCenterFull(isLandscape, this, false,
                                loginCallback, true, true, false);
                    } else if ("swithAccount".equals(payOrderInfo.getMethod())) {
                        setLoading(true);
                        stopSdk(false);
                        setLoading(false);
                        UserCenterManager.setCallback(null);
                        UserCenterManager.logout(this);
                        UserCenterManager.openUserCenterFull(isLandscape, this, false,
                                loginCallback, true, true, false);
                    } else if ("openWebView".equals(payOrderInfo.getMethod())) {
                        // Opens the order's URL in a web screen titled with the pay-error
                        // instruction string.
                        Intent intent = new Intent();
                        intent.putExtra("url", payOrderInfo.getUrl());
                        intent.putExtra("title", getResources().getString(R.string.pay_error_instruction));
                        intent.setClass(this, WebActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 4:
                    // Version result 100 finishes the activity. 101 stops the stream and logs out
                    // with loginCallback installed. Other values are ignored.
                    int result = playHelper.getAppVersionCode(this, message.payload);

                    if (result == 100) {
                        stopSdk(true);
                    } else if (result == 101) {
                        setLoading(true);
                        stopSdk(false);
                        setLoading(false);
                        UserCenterManager.setCallback(loginCallback);
                        UserCenterManager.logout(this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a success notice with biz_type 2, code 1000 and method "paySuccess". Account and
     * token come from the stored order, the other fields from the pay result. The presenter
     * serializes it and the view sends it to the game as PAY_TYPE.
     */
    @Override
    public void onPaySuccess(ZHPayOrderInfo zhPayOrderInfo) {
        Logger.debug(logTag, "onPaySuccess");

        HMPaySuccessNotify payNotify = new HMPaySuccessNotify();
        payNotify.setBiz_type(2);
        payNotify.setAccount(payOrderInfo.getAccount());
        payNotify.setToken(payOrderInfo.getToken());
        payNotify.setMoney(zhPayOrderInfo.goodPrice);
        payNotify.setCpOrderId(zhPayOrderInfo.orderNo);
        payNotify.setGoodsName(zhPayOrderInfo.goodName);
        payNotify.setGameName(zhPayOrderInfo.gameName);
        payNotify.setUserParam(zhPayOrderInfo.userParam);
        payNotify.setCode(1000);
        payNotify.setMethod("paySuccess");

        String payMessage = playHelper.buildPayParams(this, payNotify);

        gameView.sendMessage(payMessage, MessageType.PAY_TYPE,new CloudPlaySendMessageListener(this));
        UserCenterManager.updateAppInfo(this);
    }

    /**
     * Failure notice with biz_type 2 and method "payFail", carrying the pay plugin's error code
     * and description; it is sent the same way as a success.
     */
    @Override
    public void onPayFailed(ZHPayOrderInfo zhPayOrderInfo, ZHErrorInfo zhErrorInfo) {
        Logger.debug(logTag, "onPayFailed");

        HMPayErrorNotify payNotify = new HMPayErrorNotify();
        HMPayErrorInfo errorInfo = new HMPayErrorInfo();

        payNotify.setBiz_type(2);
        payNotify.setAccount(payOrderInfo.getAccount());
        payNotify.setToken(payOrderInfo.getToken());
        payNotify.setMethod("payFail");

        errorInfo.setCode(zhErrorInfo.code);
        errorInfo.setDesc(zhErrorInfo.desc);
        payNotify.setErrorInfo(errorInfo);

        String payMessage = playHelper.buildPayParams(this, payNotify);
        gameView.sendMessage(payMessage, MessageType.PAY_TYPE,new CloudPlayMessageSendListener(this));
        UserCenterManager.updateAppInfo(this);
    }

    /**
     * A null strategy is treated as an invalid app. When the play flag is not 1, a playing time
     * below 120000 shows the time-limit alert and anything else the invalid-app alert: 90000 gives
     * the alert, 300000 gives invalid app. Only flag 1 stores the rules and starts the SDK.
     */
    @Override
    public void onStrategyLoaded(HMCloudPlayStrategyBean strategy) {

        if (strategy == null) {
            showInvalidApp();
            return;
        }

        int playFlag = strategy.getRuleInfo().getPlayFlag();

        if (playFlag != 1) {
            if (strategy.getRuleInfo().getPlayingTime() < 120000) {
                showPlayTimeLimitAlert(strategy.getAppInfo() != null && strategy.getAppInfo().getTryGame() == 1);
            } else {
                showInvalidApp();
            }
        } else {
            setMenuVisible(true);

            ruleInfo = strategy.getRuleInfo();
            appInfo = strategy.getAppInfo();
            isLandscape = strategy.getAppInfo().getScreen() == 0;

            try {
                // The type token supplies the generic List type needed to parse the resolution
                // JSON.
                Type type = new ResolutionListTypeToken(this).getType();
                resolutions = JsonUtils.fromJson(strategy.getResolutionInfo(), type);
            } catch (Exception ex) {
                resolutions = new ArrayList<ResolutionInfo>();
            }

            // The map is rebuilt only from a non-empty list, so an empty or null list keeps the
            // earlier entries. With duplicate scenarios, the last one wins.
            if (strategy.getAdInfos() != null && strategy.getAdInfos().size() > 0) {
                adInfoMap.clear();
                for (HMCloudPlayAdInfoBean info : strategy.getAdInfos()) {
                    adInfoMap.put(info.getAdScenario(), info);
                }
            }

            this.strategy = strategy;

            initSdk(this.strategy);
        }
    }

    /**
     * Clears the loading view; a non-blank scene JSON is parsed and recorded by the presenter.
     */
    @Override
    public void onSceneChanged(String scenario) {
        setLoading(false);
        Logger.debug(logTag, "--------------------------------------onSceneChanged--------------------------------------");
        Logger.debug(logTag, "scene string: " + scenario);

        if (!StringUtils.isBlank(scenario)) {
            HMCloudPlayScenarioBean bean = JsonUtils.fromJson(scenario, HMCloudPlayScenarioBean.class);
            playHelper.recordScenario(bean);
        }
    }

    /**
     * Error 3000 means an invalid app; any other code shows the server's message. Both alerts
     * finish on dismissal.
     */
    @Override
    public void onStrategyFailed(int errorCode, String errorMsg) {
        setMenuVisible(true);
        if (errorCode == 3000) {
            showInvalidApp();
        } else {
            showErrorDialog(errorMsg);
        }
    }

    /**
     * For TIME_LIMIT it needs ruleInfo: with 500 played, 100 in this session and a total of 600,
     * 600 >= 600 picks total-time banner 4 if present. Otherwise it falls back to banner 2. The
     * three error reasons show banner 5, and any other reason only hides the banner.
     */
    @Override
    public void onStopped(long playTime, CPStopReason stopReason) {
        frameSwitched = false;
        setLoading(false);
        adLayout.setVisibility(View.GONE);

        if (stopReason == CPStopReason.TIME_LIMIT) {
            if (ruleInfo.getPlayedTime() + playTime >= ruleInfo.getTotalTime() && adInfoMap.containsKey(4)) {
                showAdBanner(adInfoMap.get(4), 4);
                StatisticsManager.getInstance(this).saveStatistics(ActionType.CLOUD_TOTAL_TIME_OVER, true, null);
            } else if (adInfoMap.containsKey(2)) {
                showAdBanner(adInfoMap.get(2), 2);
                StatisticsManager.getInstance(this).saveStatistics(ActionType.CLOUD_GAME_TIME_OVER, true, null);
            }
        } else if (stopReason == CPStopReason.INSTANCE_ERR || stopReason == CPStopReason.NETWORK_OFF
                || stopReason == CPStopReason.REQUEST_ERR) {
            if (adInfoMap.containsKey(5)) {
                showAdBanner(adInfoMap.get(5), 5);
            }
        }
    }

    /**
     * A start marks the frame as not switched and shows banner 7 if present. Any other scenario
     * marks the frame switched, which lets the menu list resolutions.
     */
    @Override
    public void onMaintain(CPMaintainScenario scenario) {
        adLayout.setVisibility(View.GONE);

        if (scenario == CPMaintainScenario.START) {
            frameSwitched = false;
        } else {
            frameSwitched = true;
        }

        if (scenario == CPMaintainScenario.START && adInfoMap.containsKey(7)){
            showAdBanner(adInfoMap.get(7), 7);
        }
    }

    /**
     * Queues the next auth check 300000 ms out and marks it scheduled.
     */
    @Override
    public void onRemainTime(Long authTime) {
        authScheduled = true;
        Logger.debug(logTag, "send auth message");
        authHandler.sendMessageDelayed(new Message(), 300000);
    }

    /**
     * Code 1000 shows the offline alert and logs out without queuing another check. Any other code
     * retries in 300000 ms.
     */
    @Override
    public void onRemainTimeFailed(int responseCode, String errorMsg) {
        if (responseCode == 1000) {
            showOfflineDialog();
            UserCenterManager.setCallback(null);
            UserCenterManager.logout(this);
        } else {
            authScheduled = true;
            Logger.debug(logTag, "send auth message");
            authHandler.sendMessageDelayed(new Message(), 300000);
        }
    }

    /**
     * A finished switch turns switching back on and saves the new key for the menu.
     */
    @Override
    public void onRateSwitchResult(String resolutionKey, boolean isInitSwitch) {
        Logger.debug(logTag, "FrameSwitchFinished");
        frameSwitched = true;
        switchEnabled = true;

        currentRateKey = resolutionKey;
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Switching is off in the menu until a result arrives. Banner 6 shows only when the switch is
     * not disabled.
     */
    @Override
    public void onRateSwitchStart(String key, String errorMsg, boolean disableSwitch) {
        switchEnabled = false;
        adLayout.setVisibility(View.GONE);

        if (!disableSwitch && adInfoMap.containsKey(6)) {
            showAdBanner(adInfoMap.get(6), 6);
        }
    }

    /**
     * Leaving the queue ends the session and finishes.
     */
    @Override
    public void onExitQueue() {
        stopSdk(true);
    }

    /**
     * Unlike onRateSwitchResult, this variant also marks the SDK as started.
     */
    @Override
    public void onPlaying(String key) {
        // Also marks the SDK started here, since playback has begun.
        sdkStarted = true;
        frameSwitched = true;
        switchEnabled = true;

        Logger.debug(logTag, "FrameSwitchFinished");

        currentRateKey = key;
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Marks the frame as not switched while waiting in the queue, and shows queue banner 3 when
     * there is ad info for it.
     */
    @Override
    public void onWaiting() {
        frameSwitched = false;

        if (adInfoMap.containsKey(3)) {
            showAdBanner(adInfoMap.get(3), 3);
        }
    }
}
