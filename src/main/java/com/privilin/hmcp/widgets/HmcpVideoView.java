/*
 * Runs a cloud game session inside a video view. play() shows an intro video dialog while a
 * download speed test picks a resolution, and once both are done getCloudId asks the request
 * manager to start the game. Server messages reach handleMessage, whose operation codes set
 * playState, show prompts and send scene reports. The stream URLs (operation 5) and
 * onGetCloudServiceSuccess can arrive in either order, tracked by connectState and
 * pendingPlayState, and whichever comes second connects the instance socket and starts the
 * players. Touches become screen-fraction mouse messages on that socket, a connectivity receiver
 * registered while attached pauses and resumes the flow, and failures post RefreshTokenTask on the
 * handler.
 */
package com.privilin.hmcp.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.AppConfig;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.AdInfo;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.DebugSwitchPayload;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.PauseServicePayload;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.StopServicePayload;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.dialog.ExitDialog;
import com.privilin.hmcp.dialog.ExitDialogCallback;
import com.privilin.hmcp.dialog.VideoDialog;
import com.privilin.hmcp.dialog.VideoPlayCallback;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.manager.ManagerFactory;
import com.privilin.hmcp.manager.MessageManager;
import com.privilin.hmcp.manager.RequestManager;
import com.privilin.hmcp.manager.Listener;
import com.privilin.hmcp.manager.WebSocketManagerImpl;
import com.privilin.hmcp.manager.WebSocketManager;
import com.privilin.hmcp.utils.AnalyticsUtils;
import com.privilin.hmcp.utils.DeviceUtils;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.SpeedCallback;
import com.privilin.hmcp.utils.Logger;
import com.privilin.hmcp.utils.TextFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.listeners.OnErrorListener;

public class HmcpVideoView extends IjkVideoView implements Listener,
        SettingsClickListener, GameOverListener {

    /**
     * Shared HmcpManager singleton; supplies the tips, tip infos and resolution list read by init,
     * play and the speed test, and is re-initialized by the retry button.
     */
    HmcpManager hmcpManager;
    /**
     * ExitDialog created on the first confirm prompt and reused after that; each prompt replaces
     * its callback, and the Wi-Fi-to-mobile prompt clears it.
     */
    ExitDialog waitQueueDialog;
    private VideoDialog videoDialog;
    private MessageManager messageSender;
    private WebSocketManager socketManager;
    /**
     * Created lazily and reused, so removeCallbacks before each repost and in openVideo targets
     * the same instance and at most one run stays pending.
     */
    private RefreshTokenTask refreshTokenTask;
    /**
     * Registered in onAttachedToWindow and unregistered and nulled by resetState; it tracks
     * availability in isNetworkOk and the connection type in networkType.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager
                        .getActiveNetworkInfo();
                // No active or available network: mark offline, close the queue dialog, run the
                // offline branch of onNetworkChanged and set the cancelled flag of a running speed
                // test.
                if (info == null || !info.isAvailable()) {
                    Logger.error("IjkVideoView", "networkReceiver=>TYPE_WIFI==not ok");
                    isNetworkOk = false;
                    dismissWaitQueueDialog();
                    onNetworkChanged();
                    if (speedTester != null) {
                        speedTester.cancelled = true;
                    }
                } else {
                    int changed2Type = info.getType();
                    Logger.info("IjkVideoView", "networkReceiver=>TYPE_WIFI== ok ===>" + info.getType());
                    // Only a switch relative to the last recorded networkType reacts: mobile to
                    // Wi-Fi closes the prompt, Wi-Fi to mobile asks whether to keep playing. While
                    // networkType is -1 (unknown) neither branch runs.
                    if (changed2Type == ConnectivityManager.TYPE_WIFI && networkType == ConnectivityManager.TYPE_MOBILE) {
                        dismissWaitQueueDialog();
                        AnalyticsUtils.recordEvent("12018");
                    } else if (changed2Type == ConnectivityManager.TYPE_MOBILE && networkType == ConnectivityManager
                            .TYPE_WIFI) {
                        showConfirmDialog(getMetaInfo("tips_change_wifi_to_4g"),
                                getResources().getString(R.string.continue_play),
                                getResources().getString(R.string.exit_play));
                        // The prompt keeps no callback, so its buttons cannot run the
                        // queue-confirm logic an earlier operation-6 prompt installed.
                        if (waitQueueDialog != null) {
                            waitQueueDialog.setCallback(null);
                        }
                        AnalyticsUtils.recordEvent("12017");
                    }

                    // The restore branch of onNetworkChanged runs once per return from offline;
                    // further available broadcasts skip it.
                    if (!isNetworkOk) {
                        isNetworkOk = true;
                        onNetworkChanged();
                    }
                    // A change of connection type makes a running speed measurement meaningless,
                    // so the test is flagged cancelled.
                    if (networkType != changed2Type && speedTester != null) {
                        speedTester.cancelled = true;
                    }
                    networkType = changed2Type;
                }
            }
        }
    };
    /**
     * Request manager, replaced by each initFloatingView call; package-private because
     * RefreshTokenTask calls it directly.
     */
    RequestManager cloudManager;
    /**
     * Set by onGetCloudServiceSuccess and cleared by failures and queue messages; on network
     * restore it decides between setBitrate(1) on the existing service and a fresh start().
     */
    private boolean isGetCloudServiceSuccess;
    /**
     * stopCalled is set by operation 16 and cleared when the instance socket connects; while set,
     * a socket disconnect does not lead to releasePlayers.
     */
    boolean isNetworkOk = true, stopCalled;
    /**
     * The three stream URLs come from operation 5 or playForTesting; cloudToken comes from
     * onGetCloudServiceSuccess and goes with every app message in sendMessage.
     */
    private String configInfo, cloudToken, inputUrl, videoUrl, audioUrl, userId;
    /**
     * resolutionId is picked by the speed test and passed to cloudManager.setUrl in getCloudId;
     * the other values are the play() arguments kept for retries.
     */
    String userToken, sessionId, gameCode, resolutionId;
    private ScreenOrientation screenOrientation2;
    // playState is 3 while streaming and 5 after game over
    int playState, gameType, gameMode, gameArea, networkType = -1;
    // connectState becomes 2 once the cloud service is ready, pendingPlayState becomes 1 when
    // the stream URL arrives first; either becomes 3 once playback is started
    private int pendingPlayState = 0, connectState = 0;
    /**
     * Set when playback starts, but only if needShowToast is true; scene stop reports send (now -
     * startTimeMillis) / 1000, e.g. 95,400 ms elapsed gives 95 seconds.
     */
    private long startTimeMillis;
    /**
     * Current speed test; the network receiver sets its cancelled flag when the network drops or
     * changes type.
     */
    FileDownloadUtil speedTester;
    private UserInfo userInfo;
    /**
     * Lowest queue position shown so far, with 0 meaning none yet; later operation-1 messages with
     * a higher position are not shown.
     */
    private int waitIndex;
    /**
     * Last sent point per pointer id, filled on moves, so ACTION_CANCEL can send an up for each
     * pointer that is still down.
     */
    private HashMap<Integer, TouachPoint> touachPoints;

    /**
     * Every constructor ends in init, which fails unless the Context implements
     * HmcpPlayerListener.
     */
    public HmcpVideoView(Context context) {
        super(context);
        init(context);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HmcpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates and shows the intro video only if none exists. Its end and the speed-test result
     * meet through AppConfig.playPrepare, which play() sets false: whichever finishes first just
     * sets it true, and the second, finding it true, dismisses the dialog and calls getCloudId.
     * Both sides synchronize on this view so the check and the set cannot interleave.
     */
    private void showVideoDialog() {
        Logger.info("IjkVideoView", "==showVideoDialog = ");
        if (videoDialog == null) {
            videoDialog = new VideoDialog(getContext(), hmcpPlayerListener, new VideoPlayCallback() {
                @Override
                public void onPlayEnd() {
                    synchronized (HmcpVideoView.this) {
                        if (AppConfig.playPrepare) {
                            Logger.info("IjkVideoView", "==showVideoDialog = onCompletion PLAY_PREPARE = true");
                            dismissVideoDialog();
                            getCloudId();
                        } else {
                            Logger.info("IjkVideoView", "==showVideoDialog = onCompletion PLAY_PREPARE = false");
                            AppConfig.playPrepare = true;
                        }
                    }
                }
            });
            videoDialog.show();
        }
    }

    /**
     * The dialog is dismissed only once the playPrepare handshake has completed, but the field is
     * cleared in every case so a later showVideoDialog builds a new dialog.
     */
    final void dismissVideoDialog() {
        if (videoDialog != null && videoDialog.isShowing() && AppConfig.playPrepare) {
            Logger.debug("IjkVideoView", "== mVideoDialog.dismiss===");
            videoDialog.dismiss();
        }
        videoDialog = null;
    }

    /**
     * Records the current network type first, so the receiver can tell later switches apart, then
     * downloads a test file; the result is handled on the main handler under the view's lock.
     */
    private void startSpeedTest() {
        ConnectivityManager manager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager
                .getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            networkType = info.getType();
        } else {
            networkType = -1;
        }
        AnalyticsUtils.recordEvent("12030");
        speedTester = new FileDownloadUtil();
        speedTester.testSpeed(getContext(), new SpeedCallback() {
            @Override
            public void onSpeedMeasured(final float speed) {
                Logger.info("IjkVideoView", "==speedTest = onCompletion speed = " + speed);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (HmcpVideoView.this) {
                            // An optional meta value divides the measured speed, e.g. speed 8.0
                            // with quotiety "2" gives 4.0; an unparsable value leaves the speed
                            // unchanged.
                            String quotiety = getMetaInfo("switchBR_quotiety");
                            float mSpeed = speed;
                            if (!TextUtils.isEmpty(quotiety)) {
                                try {
                                    mSpeed = speed / Float.parseFloat(quotiety);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            Logger.info("IjkVideoView", "==speedTest = onCompletion mSpeed" +
                                    " = " + mSpeed);
                            List<ResolutionInfo> resolutionList =
                                    hmcpManager.getResolutionDatas();

                            // Reset before choosing, so an earlier pick never carries over; if it
                            // stays null the request manager gets no resolution id.
                            resolutionId = null;
                            if (resolutionList != null) {
                                // The list is walked in order and the first entry whose
                                // peakBitRate is below the speed wins. Example: peak rates "6",
                                // "3", "1" with speed 4.0 pick the "3" entry. A non-numeric peak
                                // rate ends the walk at once.
                                if (mSpeed > 0) {
                                    int size = resolutionList.size();
                                    for (int i = 0; i < size; i++) {
                                        try {
                                            ResolutionInfo resolutionInfo = resolutionList.get(i);

                                            if (mSpeed > Integer.parseInt(resolutionInfo
                                                    .peakBitRate)) {
                                                resolutionId = resolutionInfo.id;
                                                Logger.info("IjkVideoView", "==speedTest = " +
                                                        "check speedName = " +
                                                        resolutionInfo.name + ";peakBitRate = " +
                                                        resolutionInfo.peakBitRate);
                                                break;
                                            }
                                        } catch (Exception e) {
                                            Logger.info("IjkVideoView", "==speedTest = check " +
                                                    "speedName = " + e.toString());
                                            break;
                                        }
                                    }
                                    // With no match and at least two entries, the last entry is
                                    // used; a single-entry list with no match keeps null.
                                    if (TextUtils.isEmpty(resolutionId) && size > 1) {
                                        resolutionId = resolutionList.get(size - 1).id;
                                        Logger.info("IjkVideoView", "==speedTest =  min " +
                                                "speedName = " + resolutionList.get(size - 1).name);
                                    }
                                    // The speed is reported multiplied by 1024 and truncated, e.g.
                                    // 4.0 becomes "4096".
                                    AnalyticsUtils.recordEventWithData("12031",
                                            "" + (int) (mSpeed * 1024));
                                } else {

                                    // Without a positive speed the default-choice entry is taken;
                                    // the loop does not stop at the first, so with several
                                    // defaults the last wins, and with none resolutionId stays
                                    // null.
                                    for (int i = 0; i < resolutionList.size(); i++) {
                                        ResolutionInfo resolutionInfo = resolutionList.get(i);

                                        if (resolutionInfo.defaultChoice
                                                .equals("1")) {
                                            resolutionId = resolutionInfo.id;
                                            Logger.info("IjkVideoView", "==speedTest =  default speedName = " + resolutionInfo.name);
                                        }
                                    }
                                    AnalyticsUtils.recordEvent("12032");
                                }
                                setResolutionList(hmcpManager.getResolutionDatas(), resolutionId);
                            }

                            // If the intro video already ended (flag true), go on to request the
                            // cloud game; otherwise set the flag so the video's end does it.
                            if (AppConfig.playPrepare) {
                                Logger.info("IjkVideoView", "===SPEED_TEST_FINSH===PLAY_PREPARE " +
                                        "= true");
                                dismissVideoDialog();
                                getCloudId();
                            } else {
                                Logger.info("IjkVideoView", "===SPEED_TEST_FINSH===PLAY_PREPARE " +
                                        "= false");
                                AppConfig.playPrepare = true;
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Position of the pointer that triggered the down or up action.
     */
    private TouachPoint getTouchPoint(MotionEvent event) {
        return getTouchPointAt(event, MotionEventCompat.getActionIndex(event));
    }

    /**
     * Converts a pointer to fractions 0..1 of the real screen size; the *100 and /100f cancel out.
     * Landscape example: 1920x1080 with a touch at (960, 540) gives (0.5, 0.5).
     */
    private TouachPoint getTouchPointAt(MotionEvent event, int index) {
        float pixelX = MotionEventCompat.getX(event, index);
        float pixelY = MotionEventCompat.getY(event, index);
        Point realSize = new Point();
        DeviceUtils.fillRealSize(getContext(), realSize);
        // convert to Percent
        float percentX = 0f;
        float percentY = 0f;
        // In portrait the axes are swapped so the server gets landscape coordinates. onMeasure
        // makes the view a square of the screen height, and x is first shifted by half of height
        // minus width (integer division). Example 1080x1920, touch (960, 480): x becomes 540,
        // percentX = 480/1920 = 0.25, percentY = (1080 - 540)/1080 = 0.5.
        if (screenOrientation == ScreenOrientation.PORTRAIT) {

            pixelX -= (realSize.y - realSize.x) / 2;
            percentX = pixelY / realSize.y * 100 / 100f;
            percentY = (realSize.x - pixelX) / realSize.x * 100 / 100f;
        } else {
            percentX = pixelX / realSize.x * 100 / 100f;
            percentY = pixelY / realSize.y * 100 / 100f;
        }
        TouachPoint point = new TouachPoint(this);
        point.percentX = percentX;
        point.percentY = percentY;
        return point;
    }

    /**
     * Sends "mouse:action:x,y" with four decimals on the instance socket, e.g.
     * "mouse:1:0.2500,0.5000"; Locale.US keeps the decimal separator a dot whatever the device
     * locale. Nothing is sent while no socket manager exists.
     */
    private void sendMouseEvent(int action, TouachPoint point) {
        if (socketManager != null) {
            String message = String.format(Locale.US, "mouse:%d:%.4f,%.4f", action, point
                    .percentX, point.percentY);
            socketManager.send(WebSocketManagerImpl.SocketType.TYPE_INSTANCE, message);
        }
    }

    /**
     * Reports the end of a session as a scene-stop message whose JSON holds the elapsed seconds
     * and a reason string from resources.
     */
    private void notifySceneStop(long recordLengthSeconds, String quitReason) {
        JSONObject mapInfo = new JSONObject();

        mapInfo.put(getContext().getString(R.string.scene_interval), recordLengthSeconds);
        mapInfo.put(getContext().getString(R.string.scene_reason), quitReason);
        sendSceneChangedMessage(getContext().getString(R.string.scene_stop), mapInfo.toJSONString());
    }

    /**
     * Loads the meta infos with code Color.GREEN, the only code onReceiveMetaInfos stores, then
     * binds the host listener.
     */
    private void init(Context context) {
        hmcpManager = HmcpManager.getInstance();
        onReceiveMetaInfos(Color.GREEN,
                hmcpManager.getTips(Color.GREEN),
                hmcpManager.getTipsInfos(Color.GREEN),
                hmcpManager.getResolutionDatas());
        bindPlayerListener(context);
    }

    /**
     * ack 0 marks a message for the app and goes to the host listener; any other ack is handed to
     * the message manager as received, when one exists.
     */
    private void forwardMessage(Message message) {
        Logger.info("IjkVideoView", "forwardMessageToApplication==ack==> " + message.ack);
        if (message.ack == 0) {
            Logger.info("IjkVideoView", "notify application");
            hmcpPlayerListener.onMessage(message);
        } else {
            Logger.info("IjkVideoView", "this message is send by server, remove message from " +
                    "resend list");
            if (messageSender != null) {
                messageSender.onMessageReceived(true, message);
            }
        }
    }

    /**
     * Not shown while the intro video dialog is visible; callers still call setCallback on the
     * dialog afterward, so the callback is set even when nothing was shown.
     */
    private void showConfirmDialog(String message, String okString, String cancelString) {
        if (videoDialog == null || !videoDialog.isShowing()) {
            ensureVideoDialog();
            waitQueueDialog.showPrompt(message, okString, cancelString);
        }
    }

    /**
     * The host Context must implement HmcpPlayerListener, otherwise construction ends in a
     * RuntimeException. Also registers this view for countdown completion and settings clicks and
     * creates the pointer map used by onTouchEvent.
     */
    private void bindPlayerListener(Context context) {
        if (context instanceof HmcpPlayerListener) {
            hmcpPlayerListener = (HmcpPlayerListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement "
                    + "HmcpPlayerListenerD");
        }
        setBackgroundColor(AppConfig.backgroundColor);
        setOnCountDownCompleteListener(this);
        if (settingsView != null) {
            settingsView.setSettingsClickListener(this);
        }
        touachPoints = new HashMap<>();
    }

    /**
     * Prompt whose button sends the exit message through onExitGame.
     */
    private void showPromptMessage2(String key) {
        showPrompt(getMetaInfo(key), 21, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitGame();
            }
        });
    }

    /**
     * Wraps a progress value in JSON under the scene_progress key and sends it as a scene change.
     */
    private void sendSceneProgress(String scene) {
        JSONObject mapInfo = new JSONObject();

        mapInfo.put(getContext().getString(R.string.scene_progress), scene);
        sendSceneChangedMessage(getContext().getString(R.string.scene_mait),
                mapInfo.toJSONString());
    }

    /**
     * Does nothing while offline. Otherwise it shows loading, builds fresh managers, configures
     * the request with the speed-test resolution, user info and config, and starts the game with
     * the stored play() arguments.
     */
    final void getCloudId() {

        if (isNetworkOk) {
            initLoadingView();
            showLoadingViewLoopTips();
            initFloatingView();
            if (cloudManager != null) {
                cloudManager.setUrl(resolutionId);
                cloudManager.setUserInfo(userInfo);
                cloudManager.sendCommand(configInfo);
                cloudManager.startGame(screenOrientation, gameType, gameMode, gameArea, gameCode, userToken, sessionId);
            }

            // A player error disconnects the socket and schedules RefreshTokenTask after 5 s
            // instead of surfacing the error; returning true marks it handled.
            setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i1, int i2) {
                    Logger.info("IjkVideoView", "=====play======onError=====");
                    showPlayTimeToast();
                    releasePlayers();
                    return true;
                }
            });
        }
    }

    /**
     * Replaces the request, socket and message managers with instances from ManagerFactory;
     * getCloudId, playForTesting and the retry button call it before using them.
     */
    final void initFloatingView() {
        Logger.info("IjkVideoView", "====initManager====");
        cloudManager = ManagerFactory.getRequestManager(getContext(), this);
        socketManager = ManagerFactory.getWebSocketManager(getContext());
        messageSender = ManagerFactory.getMessageManager(getContext());
    }

    /**
     * Runs on attach, so network changes are only observed while the view is in a window.
     */
    private void initSettingsView() {
        if (networkReceiver != null) {
            Logger.info("IjkVideoView", "=====registerReceiver===========");
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Nulling the field keeps a second call, from stop() and then onDetachedFromWindow, from
     * unregistering twice, which Android rejects with an exception.
     */
    private void resetState() {
        if (networkReceiver != null) {
            Logger.info("IjkVideoView", "=====unregisterReceiver===========");
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Recovery after a player error or an unexpected socket drop: stops the players, shows
     * loading, and posts RefreshTokenTask 5000 ms later, removing any pending run first.
     */
    final void releasePlayers() {
        Logger.info("IjkVideoView", "===start refresh stoken====");
        stopPlay();
        showLoadingView();
        if (refreshTokenTask == null) {
            refreshTokenTask = new RefreshTokenTask(this);
        }
        if (handler != null) {
            handler.removeCallbacks(refreshTokenTask);
            handler.postDelayed(refreshTokenTask, 5000);
        }
    }

    /**
     * Cancels a pending RefreshTokenTask; every teardown path calls it so no refresh fires after
     * the session ends.
     */
    private void openVideo() {
        Logger.info("IjkVideoView", "===cancelRefreshStokenTask====");
        if (handler != null) {
            handler.removeCallbacks(refreshTokenTask);
        }
    }

    final void showPlayTimeToast() {
        if (socketManager != null) {
            socketManager.disconnect();
        }
    }

    /**
     * Quits the three managers held by ManagerFactory; this view's fields still reference them
     * afterward.
     */
    private void turnOffSound() {
        Logger.info("IjkVideoView", "====quitManager======");
        ManagerFactory.quitRequestManager();
        ManagerFactory.quitMessageManager();
        ManagerFactory.quitWebSocketManager();
    }

    /**
     * Starts playback once the instance socket is up: at once if it can already send, otherwise
     * after connecting to inputUrl from operation 5.
     */
    private void turnOnSound() {
        Logger.info("IjkVideoView", "====start2Play=====");
        if (socketManager != null) {
            if (socketManager.canSend(WebSocketManagerImpl.SocketType.TYPE_INSTANCE)) {
                Logger.info("IjkVideoView", "====start2Play====already connect start play==");
                scheduleGameOverToast();
            } else {
                Logger.info("IjkVideoView", "====start2Play====start connect instance==");
                socketManager.listenTo(inputUrl, new WebSocketManagerImpl.ConnectCallback() {
                    @Override
                    public void onConnected(boolean response) {
                        Logger.info("IjkVideoView", "====start2Play====onConnect==");
                        scheduleGameOverToast();
                        stopCalled = false;
                    }

                    @Override
                    public void onDisconnected(boolean response) {
                        Logger.info("IjkVideoView", "====start2Play===onDisconnect===");
                        // A drop that follows no stop message and no game over counts as a failure
                        // and goes to releasePlayers; operation 16 and cancelScheduledToasts set
                        // the flags that suppress it.
                        if (!stopCalled && playState != 5) {
                            releasePlayers();
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts the players on the URLs from operation 5, starts the session clock only when the
     * cloud service asked for the toast, and reports success to the host.
     */
    final void scheduleGameOverToast() {
        startPlay(videoUrl, audioUrl);
        if (needShowToast) {
            startTimeMillis = System.currentTimeMillis();
        }
        hmcpPlayerListener.onSuccess();
    }

    /**
     * Sends a scene message with result 0 and the current peak bit rate, or an empty string when
     * no resolution is current.
     */
    private void scheduleCountDownToast() {
        String source = "";
        if (currentResolution != null) {
            source = currentResolution.peakBitRate;
        }
        JSONObject mapInfo = new JSONObject();

        mapInfo.put(getContext().getString(R.string.scene_result), 0);
        mapInfo.put(getContext().getString(R.string.scene_cur_rate), source);
        sendSceneChangedMessage(getContext().getString(R.string.scene_cred), mapInfo.toJSONString
                ());
    }

    /**
     * Ends the session: playState 5 keeps the socket disconnect callback from retrying, the
     * pending refresh is cancelled, players and socket stop, the game-over prompt shows and the
     * request manager quits.
     */
    private void cancelScheduledToasts() {
        Logger.info("IjkVideoView", "==release===");
        playState = 5;
        openVideo();
        stopPlay();
        initRender();
        showPromptDefault(getMetaInfo("prompt_game_over"), 4);
        if (cloudManager != null) {
            cloudManager.quit();
        }
    }

    /**
     * Resets the two-step start handshake, so both the cloud-service success and a new stream URL
     * must arrive before playback starts again.
     */
    private void cancelToast() {
        Logger.info("IjkVideoView", "==resetState===");
        connectState = 0;
        pendingPlayState = 0;
    }

    private void initRender() {
        if (socketManager != null) {
            Logger.info("IjkVideoView", "==disconnectWebSocket===");
            socketManager.quit();
        }
    }

    final void onNetworkChanged() {
        Logger.info("IjkVideoView", "===notifyNetworkChanged===isNetworkOk==" + isNetworkOk);
        // Back online, only sessions in state 0 or 3 resume: with an obtained service the request
        // manager gets setMuted(true) and setBitrate(1), otherwise start() runs again. Other
        // states just hide the settings view and prompt.
        if (isNetworkOk) {
            hideNetworkErrorPrompt();
            if (playState == 0 || playState == 3) {
                showLoadingView();
                Logger.info("IjkVideoView", "===notifyNetworkChanged  isGetCloudServiceSuccess" +
                        "====" + isGetCloudServiceSuccess);
                if (isGetCloudServiceSuccess) {
                    if (cloudManager != null) {
                        cloudManager.setMuted(true);
                        cloudManager.setBitrate(1);
                    }
                } else {
                    if (cloudManager != null) {
                        cloudManager.start();
                    }
                }
            } else {
                setSettingsViewVisibility(View.GONE);
                hidePrompt();
            }
        } else {
            // Offline: shows the network error prompt, stops the players, resets the start
            // handshake, cancels pending refreshes and reports a scene stop with the network-off
            // reason.
            hidePrompt();
            showNetworkErrorPrompt(getMetaInfo("prompt_network_unavailable"),
                    999);
            stopPlay();
            cancelToast();
            openVideo();
            notifySceneStop((System.currentTimeMillis() - startTimeMillis) / 1000, getContext()
                    .getString(R.string.scene_network_off));
        }
    }

    private void ensureVideoDialog() {
        if (waitQueueDialog == null) {
            waitQueueDialog = new ExitDialog(getContext(), hmcpPlayerListener);
        }
    }

    final void dismissWaitQueueDialog() {
        if (waitQueueDialog != null && waitQueueDialog.isShowing()) {
            waitQueueDialog.dismiss();
        }
    }

    /**
     * Runs only while either socket can still send: the old stream is abandoned by disabling auto
     * switching, disconnecting the socket, stopping the countdown and running RefreshTokenTask
     * immediately (delay 0) instead of after 5 s.
     */
    @Override
    protected void onRenderReady() {
        if (socketManager != null && (socketManager.canSend(WebSocketManagerImpl.SocketType
                .TYPE_ACCESS) || socketManager.canSend(WebSocketManagerImpl.SocketType.TYPE_INSTANCE))) {
            Logger.info("IjkVideoView", "===socket is connect, rePlay====");
            autoSwitchEnabled = false;
            showPlayTimeToast();
            stopCountDown();
            if (refreshTokenTask == null) {
                refreshTokenTask = new RefreshTokenTask(this);
            }
            if (handler != null) {
                handler.removeCallbacks(refreshTokenTask);
                handler.postDelayed(refreshTokenTask, 0);
            }
        }
    }

    @Override
    public void handleMessage(String message) {
        // Parses the JSON into a Message; type 2 carries a payload whose integer "operation"
        // drives the session, other types are forwarded. Unlisted operations and payloads without
        // "operation" are ignored, and exceptions during handling are caught and printed.
        if (!TextUtils.isEmpty(message)) {
            Message meg = JSON.parseObject(message, Message.class);
            try {
                if (meg.type == 2) {
                    String msg = meg.payload;
                    JSONObject obj = JSONObject.parseObject(msg);
                    if (obj.containsKey("operation")) {
                        int operation = obj.getInteger("operation");
                        switch (operation) {
                            // Queue position: shown the first time and whenever it improves.
                            // Example: 12 is shown, a later 15 is skipped, then 8 is shown. With a
                            // time string the text is filled in by TextFormatUtil.replacePipe.
                            case 1:
                                playState = 4;
                                CommonPayload payload = JSON.parseObject(msg, CommonPayload
                                        .class);

                                if (payload != null && payload.data != null) {
                                    int index = payload.data.index;
                                    String timeStr = payload.data.timeStr;
                                    if (waitIndex == 0 || index < waitIndex) {
                                        waitIndex = index;
                                        String info = null;

                                        if (!TextUtils.isEmpty(timeStr)) {
                                            String temp = getMetaInfo("prompt_wait_man_time", String
                                                    .valueOf(waitIndex));
                                            info = TextFormatUtil.replacePipe(temp, timeStr);
                                        } else {
                                            info = getMetaInfo("prompt_wait_message", String
                                                    .valueOf(waitIndex));
                                        }
                                        showPromptDefault(info, 1);
                                    }
                                }
                                sendSceneChangedMessage(getContext().getString(R.string.scene_wait)
                                        , null);
                                break;
                            // showRetryPrompt already sends a request-error stop, so this
                            // operation produces a second stop with the no-operation reason.
                            case 2:
                                playState = 4;
                                isGetCloudServiceSuccess = false;
                                showRetryPrompt("toast_no_input");

                                notifySceneStop((System.currentTimeMillis() - startTimeMillis) /
                                        1000, getContext().getString(R.string.scene_no_operation));
                                break;
                            // The 4 set here is overwritten with 5 by cancelScheduledToasts.
                            case 4:
                                playState = 4;
                                cancelScheduledToasts();

                                notifySceneStop((System.currentTimeMillis() - startTimeMillis) /
                                        1000, getContext().getString(R.string.scene_time_limit));
                                break;
                            // Operations 9, 10 and 11 all report waiting and clear
                            // currentResolution; 11 also sets state 0 and shows loading, so a
                            // network restore resumes it.
                            case 9:
                                playState = 4;
                                showPromptDefault(getMetaInfo("toast_instance_apply"), operation);

                                sendSceneChangedMessage(getContext().getString(R.string.scene_wait)
                                        , null);
                                currentResolution = null;
                                break;
                            case 10:
                                playState = 4;

                                sendSceneChangedMessage(getContext().getString(R.string.scene_wait)
                                        , null);
                                currentResolution = null;
                                break;

                            case 11:
                                playState = 0;
                                showLoadingView();

                                sendSceneChangedMessage(getContext().getString(R.string.scene_wait)
                                        , null);
                                currentResolution = null;
                                break;

                            // The 3 set here is replaced by 4 inside showRetryPrompt.
                            case 3:
                                playState = 3;
                                Logger.debug("IjkVideoView", "==OPERATION_HMCP_ERROR===");
                                showRetryPrompt("prompt_hmcp_error");

                                notifySceneStop((System.currentTimeMillis() - startTimeMillis) /
                                        1000, getContext().getString(R.string.scene_instance_err));
                                break;
                            // Stops the players but marks the service ready (connectState 2), so
                            // the next stream URL starts playback immediately.
                            case 8:
                                playState = 4;
                                openVideo();
                                stopPlay();
                                connectState = 2;
                                break;
                            // The queue dialog is left open on mobile data, so a
                            // continue-on-mobile prompt stays visible.
                            case 5:
                                Logger.debug("IjkVideoView", "OPERATION_STREAM_URL---" + msg);
                                playState = 3;
                                if (networkType != ConnectivityManager.TYPE_MOBILE) {
                                    dismissWaitQueueDialog();
                                }

                                clearTime();
                                PlayStreamPayload streamPayload = JSON.parseObject(msg,
                                        PlayStreamPayload.class);
                                if (streamPayload != null && streamPayload.data != null) {
                                    videoUrl = streamPayload.data.videoUrl;
                                    audioUrl = streamPayload.data.audioUrl;
                                    inputUrl = streamPayload.data.inputUrl;
                                    playTime = streamPayload.data.playingTime;
                                    remindTime = streamPayload.data.remindTime;
                                    countdownTime = streamPayload.data.countdownTime;
                                    String resolutionName = streamPayload.data.resolution;


                                    // If the service success came first, connect now; otherwise
                                    // note that the URLs arrived and let onGetCloudServiceSuccess
                                    // connect.
                                    if (connectState == 2) {
                                        turnOnSound();
                                        connectState = 3;
                                    } else {
                                        pendingPlayState = 1;
                                    }
                                }
                                break;
                            // Offers to wait in the queue at the given position; confirming calls
                            // setResolution(1, 0), shows the queueing prompt and sets state 4,
                            // cancelling only records an event.
                            case 6:
                                hideLoadingView();
                                playState = 0;
                                isGetCloudServiceSuccess = false;
                                CommonPayload commonPayload = JSON.parseObject(msg,
                                        CommonPayload.class);

                                if (commonPayload != null && commonPayload.data != null) {
                                    int index = commonPayload.data.index;
                                    showConfirmDialog(getMetaInfo("toast_wait_choose", index +
                                                    ""),
                                            getResources().getString(R.string.queue_yes),
                                            getResources().getString(R.string.queue_no));

                                    if (waitQueueDialog != null) {
                                        waitQueueDialog.setCallback(new ExitDialogCallback() {
                                            @Override
                                            public void onConfirm() {
                                                if (cloudManager != null) {
                                                    cloudManager.setResolution(1, 0);
                                                }
                                                AnalyticsUtils.recordEvent("12019");
                                                showPromptDefault(getMetaInfo
                                                        ("prompt_queueing"), 1000);
                                                playState = 4;
                                            }

                                            @Override
                                            public void onCancel() {
                                                AnalyticsUtils.recordEvent("10039");
                                            }
                                        });
                                    }
                                }

                                sendSceneChangedMessage(getContext().getString(R.string.scene_wait)
                                        , null);
                                break;
                            // Operations 12 and 13 are only logged.
                            case 12:
                                Logger.error("IjkVideoView", "" +
                                        "===================OPERATION_SWITCHING_RESOLUTION" +
                                        "===============");
                                break;
                            case 13:
                                Logger.info("IjkVideoView", "" +
                                        "===================OPERATION_RESUME_SAAS_SERVER===========" +
                                        "" +
                                        "===");
                                break;
                            case 21:
                                playState = 4;
                                cancelScheduledToasts();
                                showPromptMessage2("toast_open_same_game");

                                notifySceneStop((System.currentTimeMillis() - startTimeMillis) /
                                        1000, getContext().getString(R.string.scene_multi_inst));
                                break;
                            // Shows the debug view for the time given in the payload.
                            case 100:
                                Logger.error("IjkVideoView", "" +
                                        "===================OPERATION_DEBUG_SWITCH===============");
                                DebugSwitchPayload debugPayload = JSON.parseObject(msg,
                                        DebugSwitchPayload
                                        .class);

                                showDebugView(debugPayload.time);
                                break;
                            // While streaming, the coming stop appears as a toast with the time
                            // highlighted; in any other state as a prompt.
                            case 14:
                                PauseServicePayload pausePayload = JSON.parseObject(msg,
                                        PauseServicePayload
                                                .class);
                                String timeText = "";
                                if (pausePayload != null && pausePayload.data != null) {
                                    timeText = pausePayload.data.timeStr;
                                }
                                if (playState == 3) {
                                    showToast(TextFormatUtil.highlight(getMetaInfo
                                            ("toast_saas_ready_to_stop", timeText)));
                                } else {
                                    showPromptDefault(getMetaInfo("tips_saas_to_stop"), operation);
                                }

                                sendSceneProgress(getContext().getString(R.string.scene_soon));
                                break;
                            // Ignored while streaming.
                            case 15:
                                if (playState != 3) {
                                    playState = 4;
                                    showPromptDefault(getMetaInfo("tips_saas_to_stop"), operation);
                                    sendSceneProgress(getContext().getString(R.string.scene_soon));
                                }
                                break;
                            // stopCalled keeps the coming socket drop from calling releasePlayers;
                            // the players stop and the end-time prompt shows only when the payload
                            // has data.
                            case 16:
                                playState = 4;
                                stopCalled = true;
                                StopServicePayload stopPayload = JSON.parseObject(msg,
                                        StopServicePayload
                                                .class);
                                String endTimeText = "";
                                if (stopPayload != null && stopPayload.data != null) {
                                    endTimeText = stopPayload.data.endTimeText;

                                    showPromptDefault(TextFormatUtil.replacePipe(getMetaInfo
                                                    ("tips_saas_already_stopped"),
                                            endTimeText), operation);
                                    stopPlay();
                                }
                                sendSceneProgress(getContext().getString(R.string.scene_start));
                                break;
                            // Forced offline: full teardown, then a prompt and a stop report with
                            // the token-expire reason.
                            case 22:
                                playState = 4;
                                cancelScheduledToasts();
                                showPromptDefault(getMetaInfo("tips_forced_offline_action"),
                                        operation);

                                notifySceneStop((System.currentTimeMillis() - startTimeMillis) /
                                        1000, getContext().getString(R.string.scene_token_expire));
                                break;
                            // Queue full: forgets the service, closes the dialog, quits the socket
                            // and shows the too-many prompt.
                            case 7:
                                playState = 4;
                                isGetCloudServiceSuccess = false;
                                dismissWaitQueueDialog();
                                initRender();
                                showPromptDefault(getMetaInfo("toast_wait_tooMany"), operation);
                                break;
                        }
                    }

                } else {
                    forwardMessage(meg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void hideResolutionSettingsView() {
        if (settingsView != null) {
            settingsView.visibilityLocked = true;
            settingsView.setSettingsViewVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info("IjkVideoView", "=====onAttachedToWindow===========");
        initSettingsView();
    }

    /**
     * Hides the prompt, unregisters the network receiver and releases analytics when the view
     * leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info("IjkVideoView", "=====onDetachedFromWindow===========");
        hidePrompt();
        resetState();
        AnalyticsUtils.release();
    }

    @Override
    public void onExitGame() {
        if (hmcpPlayerListener != null) {
            Message message = new Message();
            message.type = 4;

            MessagePayload messagePayload = new MessagePayload();
            messagePayload.code = 100;
            messagePayload.uid = userId;
            messagePayload.description = "exit privilin cloud play";

            message.payload = messagePayload.toString();
            hmcpPlayerListener.onMessage(message);
        }
    }

    @Override
    public void onGameOver() {
        Logger.info("IjkVideoView", "==onGameOver===");
        cancelScheduledToasts();
    }

    @Override
    public void onGetCloudServiceSuccess(String token, boolean needToast) {
        Logger.info("IjkVideoView", "==onGetCloudServiceSuccess===" + token +
                "====isNeedShowToast===" + needToast);
        dismissVideoDialog();
        cloudToken = token;
        isGetCloudServiceSuccess = true;
        needShowToast = needToast;

        if (pendingPlayState == 1) {
            turnOnSound();
            pendingPlayState = 3;
        } else {
            connectState = 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (screenOrientation == ScreenOrientation.PORTRAIT) {
            int screenHeight = DeviceUtils.getScreenHeight(getContext());

            setMeasuredDimension(screenHeight, screenHeight);
        }
    }

    /**
     * Only code Color.GREEN updates the meta infos and tips, and other codes are ignored. The
     * resolution list is not stored here.
     */
    @Override
    public void onReceiveMetaInfos(int code, HashMap<String, String> metaInfo,
                                   List<TipsInfo> tipsInfos, List<ResolutionInfo> resolutionList) {

        if (code == Color.GREEN) {
            metaInfos = metaInfo;
            this.tipsInfos = tipsInfos;
            Logger.info("IjkVideoView", "==onReceiveMetaInfos===");
        }
    }

    @Override
    public void onResponse(int code, String response) {
        switch (code) {
            case -1:
                final long delaySend = 1000;
                Logger.debug("IjkVideoView", "--------------connect2Access-----------");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cloudManager.setBitrate(1);
                    }
                }, delaySend);
                break;
            case 201:
                scheduleCountDownToast();
                break;
        }
    }

    @Override
    public void onSwitchResolution(int code, ResolutionInfo resolutionInfo) {
        if (code == -16711936) {
            if (playState != 3) {
                Logger.info("IjkVideoView", "onSwitchResolution not play");
            } else {
                if (resolutionInfo != null) {
                    cancelToast();
                    targetResolution = resolutionInfo;
                    showPlayTimeToast();

                    if (cloudManager != null) {
                        autoSwitchEnabled = true;
                        cloudManager.setToken(resolutionInfo.id);
                    }
                    stopCountDown();

                    if (metaInfos != null && !autoSwitching) {
                        showBottomFloatingView(metaInfos.get("toast_doing_change_rate"),
                                false, true, false);
                    }

                    String source = "";
                    if (currentResolution != null) {
                        source = currentResolution.peakBitRate;
                    }
                    JSONObject mapInfo = new JSONObject();

                    mapInfo.put(getContext().getString(R.string.scene_source), source);
                    mapInfo.put(getContext().getString(R.string.scene_des), resolutionInfo
                            .peakBitRate);
                    mapInfo.put(getContext().getString(R.string.scene_method), autoSwitching ? 1 :
                            0);
                    sendSceneChangedMessage(getContext().getString(R.string.scene_crst), mapInfo
                            .toJSONString());

                    autoSwitching = false;

                }
            }
        }
    }

    /**
     * Unless playback started through the handshake and playState is 3, the request is answered
     * with the scheduleCountDownToast scene message instead of a prompt.
     */
    public void onSwitchResolution(String tipsName) {
        if (connectState != 3 && pendingPlayState != 3) {
            scheduleCountDownToast();
            Logger.info("IjkVideoView", "onSwitchResolution ConnectState not playing");
        } else if (playState != 3) {
            scheduleCountDownToast();
            Logger.info("IjkVideoView", "onSwitchResolution playState not playing");
        } else {
            showPromptMessage(tipsName);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (isPlaying()) {
            TouachPoint touachPoint = null;
            int actionMasked = MotionEventCompat.getActionMasked(event);
            // mouse actions sent to the instance: 1 down, 2 up, 3 move
            int action = 0;
            switch (actionMasked) {
                // Down and up events use the pointer at the action index and are sent once after
                // the switch.
                case MotionEvent.ACTION_DOWN:
                    action = 1;
                    touachPoint = getTouchPoint(event);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    action = 1;
                    touachPoint = getTouchPoint(event);
                    break;
                case MotionEvent.ACTION_UP:
                    action = 2;
                    touachPoint = getTouchPoint(event);
                    // Drops the stored point of the lifting pointer.
                    int id = event.getPointerId(event.getActionIndex());
                    if (touachPoints.containsKey(id)) {
                        touachPoints.remove(id);
                    }
                    break;
                // Each pointer of a move is sent separately and stored by id for ACTION_CANCEL.
                case MotionEvent.ACTION_MOVE:
                    action = 3;
                    try {
                        for (int j = 0; j < event.getPointerCount(); j++) {
                            id = event.getPointerId(j);
                            touachPoint = getTouchPointAt(event, j);
                            sendMouseEvent(action, touachPoint);
                            touachPoints.put(id, touachPoint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    action = 2;
                    touachPoint = getTouchPoint(event);
                    break;
                // Sends an up for every pointer with a stored move point, removes it, and returns
                // early so no extra message is sent.
                case MotionEvent.ACTION_CANCEL:
                    Logger.info("IjkVideoView", "ACTION_CANCEL " + MotionEventCompat
                            .getActionIndex(event));
                    action = 2;
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        int pointerId = event.getPointerId(i);
                        if (touachPoints.containsKey(pointerId)) {
                            touachPoint = touachPoints.get(pointerId);
                            sendMouseEvent(action, touachPoint);
                            touachPoints.remove(pointerId);
                        }
                    }
                    return true;
            }
            // Moves were already sent per pointer inside the loop.
            if (actionMasked != MotionEvent.ACTION_MOVE) {
                sendMouseEvent(action, touachPoint);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Reloads meta infos if missing, stores the game arguments for getCloudId and retries, passes
     * the session id to analytics, then runs the intro video and speed test side by side through
     * the playPrepare handshake.
     */
    public void play(ScreenOrientation orientation, int gameType,
                     int gameMode, int gameArea, final String gameCode,
                     String userToken, String sessionId) {
        Logger.info("IjkVideoView", "=====play======sdk current version =====0.12.fd95c189");
        if (metaInfos == null || tipsInfos == null) {
            hmcpManager = HmcpManager.getInstance();

            onReceiveMetaInfos(Color.GREEN,
                    hmcpManager.getTips(Color.GREEN),
                    hmcpManager.getTipsInfos(Color.GREEN),
                    hmcpManager.getResolutionDatas());
        }

        screenOrientation2 = orientation;
        screenOrientation = orientation;
        this.gameType = gameType;
        this.gameMode = gameMode;
        this.gameArea = gameArea;
        this.gameCode = gameCode;
        this.userToken = userToken;
        this.sessionId = sessionId;
        AnalyticsUtils.extraId = this.sessionId;

        AppConfig.playPrepare = false;
        showVideoDialog();
        startSpeedTest();
    }

    /**
     * Skips the speed test and cloud request: with the given URLs it builds managers and connects
     * the instance socket straight away.
     */
    public void playForTesting(ScreenOrientation orientation, String videoUrl, String audioUrl, String inputUrl) {
        Logger.info("IjkVideoView", "===playForTesting====");
        if (metaInfos == null || tipsInfos == null) {
            hmcpManager = HmcpManager.getInstance();

            onReceiveMetaInfos(Color.GREEN,
                    hmcpManager.getTips(Color.GREEN),
                    hmcpManager.getTipsInfos(Color.GREEN),
                    hmcpManager.getResolutionDatas());
        }
        initFloatingView();

        this.videoUrl = videoUrl;
        this.audioUrl = audioUrl;
        this.inputUrl = inputUrl;

        screenOrientation = orientation;
        screenOrientation2 = orientation;
        socketManager = ManagerFactory.getWebSocketManager(getContext());

        AppConfig.playPrepare = false;
        turnOnSound();
    }

    /**
     * Sends through the message manager with the cloud token and user id; before the managers
     * exist the message is dropped and the listener is not called.
     */
    public void sendMessage(String message, MessageType type, OnSendMessageListener listener) {
        Logger.info("IjkVideoView", "====sendMessage=====");
        if (messageSender != null) {
            messageSender.sendMessage(message, cloudToken, userId, type, listener);
        }
    }

    /**
     * Parses a JSON array of AdInfo and stores each under its ad scenario; empty input or an empty
     * array changes nothing.
     */
    public void setAdInfo(String adInfo) {
        Logger.info("IjkVideoView", "===setAdInfo====" + adInfo);
        if (!TextUtils.isEmpty(adInfo)) {
            List<AdInfo> adInfoList = JSON.parseArray(adInfo, AdInfo.class);
            if (adInfoList != null && adInfoList.size() > 0) {
                for (AdInfo info : adInfoList) {
                    adInfos.put(info.getAdScenario(), info);
                }
            }
        }
    }

    public void setConfigInfo(String configInfo) {
        Logger.info("IjkVideoView", "===setConfigInfo====" + configInfo);
        this.configInfo = configInfo;
    }

    /**
     * Null is rejected with a RuntimeException; the user id goes to analytics, exit messages and
     * sendMessage, and the whole object to the request in getCloudId.
     */
    public void setUserInfo(UserInfo userInfo) {
        Logger.info("IjkVideoView", "===setUserInfo====" + userInfo);
        if (userInfo == null) {
            throw new RuntimeException(getContext().toString() + " must set userInfo");
        } else {
            this.userId = userInfo.userId;
            AnalyticsUtils.uid = userId;
            this.userInfo = userInfo;
        }
    }

    @Override
    public void showRetryPrompt(String key) {
        Logger.info("IjkVideoView", "====showRetryPrompt===mOrientation = " + screenOrientation);
        playState = 4;
        openVideo();
        cancelToast();
        stopPlay();
        initRender();
        autoSwitchEnabled = false;
        isGetCloudServiceSuccess = false;
        if (cloudManager != null) {
            cloudManager.pause();
        }
        showPrompt(getMetaInfo(key), 3, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button works only online: it re-initializes HmcpManager and on success
                // reloads meta infos and calls play again with the stored arguments; a failed init
                // is only logged and leaves loading shown.
                if (isNetworkOk) {
                    hidePrompt();
                    showLoadingView();
                    if (cloudManager == null) {
                        initFloatingView();
                    }
                    hmcpManager = HmcpManager.getInstance();
                    hmcpManager.init(getContext(), new OnInitCallBackListener() {

                        @Override
                        public void success() {
                            onReceiveMetaInfos(Color.GREEN,
                                    hmcpManager.getTips(Color.GREEN),
                                    hmcpManager.getTipsInfos(Color.GREEN),
                                    hmcpManager.getResolutionDatas());
                            hideLoadingView();
                            play(screenOrientation, gameType, gameMode, gameArea, gameCode, userToken, sessionId);
                        }

                        @Override
                        public void fail(String message) {
                            Logger.info("IjkVideoView", "HmcpManager.init fail " + message);
                        }

                    });
                }
            }
        });

        notifySceneStop((System.currentTimeMillis() - startTimeMillis) / 1000, getContext()
                .getString(R.string.scene_request_err));
    }

    /**
     * Full shutdown for the host: setMuted(false) on the request manager, unregister the receiver,
     * stop the players, quit all managers and remove every pending handler callback,
     * RefreshTokenTask included.
     */
    public void stop() {
        Logger.info("IjkVideoView", "====stop======");

        if (cloudManager != null) {
            cloudManager.setMuted(false);
        }
        resetState();
        stopPlay();
        turnOffSound();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
