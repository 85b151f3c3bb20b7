/*
 * Drives the cloud session protocol. Every request is built by createPostJson, which encrypts the
 * client, device and payload JSON with a key chosen by action ID, and is posted through the shared
 * VolleyManager. start fetches and caches a device ID and then the configuration, whose metas,
 * heartbeat timing, default resolution, ad and speed-test entries are applied by
 * handleConfigureMetaInfo. startGame stores game parameters and asks for a cloud ID. The reply
 * supplies the secret key, signature and socket address that setBitrate uses to open the
 * WebSocket, and the first fresh connection triggers setResolution's cloud-service request.
 * cloudId must be set before setResolution or quit send anything, and quit tears the VolleyManager
 * down on reply or after a one-second task.
 */
package com.privilin.hmcp.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.AppConfig;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ActionInfo;
import com.privilin.hmcp.beans.BaseResult;
import com.privilin.hmcp.beans.ClientInfo;
import com.privilin.hmcp.beans.CloudIdParameters;
import com.privilin.hmcp.beans.CloudIdResult;
import com.privilin.hmcp.beans.CommonMeta;
import com.privilin.hmcp.beans.ConfigureResult;
import com.privilin.hmcp.beans.DeviceIdParameters;
import com.privilin.hmcp.beans.DeviceIdResult;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.GetCloudServiceParameters;
import com.privilin.hmcp.beans.GetCloudServiceResult;
import com.privilin.hmcp.beans.IParameter;
import com.privilin.hmcp.beans.IntroVideoInfo;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.MessageServerInfo;
import com.privilin.hmcp.beans.PostJson;
import com.privilin.hmcp.beans.RequestConfigure;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SpeedTestInfo;
import com.privilin.hmcp.beans.StopServiceParameters;
import com.privilin.hmcp.beans.StopServiceResult;
import com.privilin.hmcp.beans.SwitchInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnVolleyListener;
import com.privilin.hmcp.utils.AesUtils;
import com.privilin.hmcp.utils.AnalyticsUtils;
import com.privilin.hmcp.utils.DeviceUtils;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.Logger;
import com.privilin.hmcp.utils.NetworkUtils;
import com.privilin.hmcp.utils.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 1、获取设备ID事务;
 * 2、获取配置信息事务
 */
public class HmcpRequestManager extends BaseManager implements RequestManager {
    private static final String TAG = "HmcpRequestManager";

    // 工作管理器
    private VolleyManager requestSender;
    /**
     * Both senders come from ManagerFactory in initClientInfo; socketClient carries the session
     * WebSocket and is quit whenever a cloud-service request fails.
     */
    WebSocketManager socketClient;

    // 互动消息通信消息服务器地址信息
    MessageServerInfo messageServerInfo;

    // 全局属性
    String cloudId;
    /**
     * channelId and accessKeyId come from manifest meta-data; the constructor throws if either is
     * null or empty.
     */
    private String channelId;
    private String accessKeyId;
    private String extraId;
    /**
     * appId, appName, playingTime, priority, orientation, cToken and extraId are stored by
     * startGame and copied into the cloud-ID and cloud-service requests.
     */
    private int appId;
    private String appName;
    UserInfo userInfo;
    private int playingTime;
    private int priority;
    private ScreenOrientation orientation;

    private String cToken;
    /**
     * Resolution ID sent with cloud-service requests; it is set by setUrl or setToken, or by the
     * configuration entry whose defaultChoice is "1".
     */
    private String resolution;

    /**
     * Stored by sendCommand and sent as configInfo in the next cloud-ID request.
     */
    private String configInfo;
    /**
     * Signature from the cloud-ID reply, used both as the socket URL's sign parameter and in
     * cloud-service requests.
     */
    String signature;

    // 终端信息
    String deviceId;
    /**
     * Both are built once in initClientInfo and encrypted into the client and device fields of
     * every request.
     */
    private DeviceInfo deviceInfo;
    private ClientInfo clientInfo;

    /**
     * Static, so the value generated on the first createPostJson call is shared by every instance
     * for the life of the process.
     */
    private static String randomKey;
    /**
     * Static AES key last chosen by createPostJson; actions outside the switch's cases reuse
     * whatever key the previous request left here.
     */
    private static String passwordKey;
    /**
     * Secret from the last successful cloud-ID reply; lower-cased, it becomes the key for actions
     * 201 and 202.
     */
    static String cloudSecretKey;

    // 回调监听接口
    Listener listener;
    /**
     * Counts start calls and socket reconnect attempts; onRequestFailed and a successful cloud-ID
     * reply reset it to 0.
     */
    int retryCount;
    /**
     * True between onConnected and onDisconnected, so only the first onConnected after a drop is
     * acted on.
     */
    boolean connected;
    /**
     * Gate checked by setBitrate; requestCloudId sets it true before connecting, and setMuted
     * overwrites it.
     */
    public boolean allowConnect;

    /**
     * Passed by requestCloudId to setBitrate, and from there to setResolution as opType.
     */
    int pendingConnectType = 0;

    /**
     * HMCPRequestManager
     *
     * @param context
     */
    public HmcpRequestManager(Context context, Listener listener) {
        super(context);
        // The listener is stored first; initPackageMeta must then run before initClientInfo,
        // because clientInfo copies the access key and channel ID that it reads, and it throws if
        // either is missing.
        this.listener = listener;

        // 初始化包级别数据
        initPackageMeta();

        // 初始化客户端数据
        initClientInfo();
    }


    /**
     * 构造通信数据结构
     *
     * @param actionId
     * @param param
     * @return
     */
    @NonNull
    private PostJson createPostJson(final int actionId, IParameter param) {
        // The action header is sent unencrypted, while the client, device and parameter JSON are
        // each AES-encrypted to Base64 with passwordKey.
        PostJson postJson = new PostJson();

        ActionInfo actionInfo = new ActionInfo();
        actionInfo.protocolVersion = "3.0.10";
        // Current milliseconds plus a random 0 to 9999, e.g. 1700 ms and 42 give "1742".
        actionInfo.transactionId = String.valueOf(System.currentTimeMillis() +
                new Random().nextInt(10000));
        actionInfo.actionId = actionId;
        // deviceId holds the cached value, or empty before start's device-ID request has ever
        // succeeded.
        actionInfo.deviceId = deviceId;
        actionInfo.sdkType = 2;

        // Generated only once; later requests and instances reuse it.
        if (randomKey == null) {
            randomKey = "" + AesUtils.randomString(16);
        }

        // Actions 104, 108 and 102 (device ID, configuration, cloud ID) send randomKey and derive
        // the key from a fixed prefix plus randomKey, lower-cased. Actions 201 and 202 (cloud
        // service, stop) send cloudId in the randomKey slot and use the cloud secret.
        switch (actionId) {
            case 104:
            case 108:
            case 102:
                actionInfo.randomKey = randomKey;
                passwordKey = "and0123456789012" + randomKey;
                passwordKey = passwordKey.toLowerCase();
                break;

            case 201:
            case 202:
                actionInfo.randomKey = cloudId;
                // Without a cloud secret, passwordKey keeps the value left by the previous
                // request.
                if (cloudSecretKey != null) {
                    passwordKey = cloudSecretKey.toLowerCase();
                }
                break;
            default:
                break;

        }
        postJson.action = actionInfo;
        // Encryption uses passwordKey as it stands after the switch, so the branch taken above
        // decides the key for all three fields.
        postJson.client = AesUtils.encryptToBase64(JSON.toJSONString(clientInfo),
                passwordKey);
        postJson.device = AesUtils.encryptToBase64(JSON.toJSONString(deviceInfo),
                passwordKey);
        postJson.data = AesUtils.encryptToBase64(JSON.toJSONString(param),
                passwordKey);

        return postJson;
    }


    /**
     * Note: 回调信息通知
     *
     * @param responseCode:
     * @param result:
     */
    private void notifyResponse(int responseCode, String result) {
        // Codes used in this class are 0 for configuration success, -1 for failures and reconnect
        // requests, and 201 for a failed cloud-service request with opType 2.
        if (listener != null && listener != null) {
            listener.onResponse(responseCode, result);
        }
    }


    /**
     * 延时清理VolleyManager
     *
     * @param delayedClearTask
     * @param handler
     */
    private void cancelDelayTask(DelayedClearTask delayedClearTask, Handler handler) {
        // When both are present, the callback is removed first so the delayed task cannot run
        // after the VolleyManager has already been quit here.
        if (delayedClearTask != null && handler != null) {
            Logger.info(TAG, "cancelDelayTask");

            // cancel the delay runnable;
            handler.removeCallbacks(delayedClearTask);

            // immediately quit VolleyManager
            ManagerFactory.quitVolleyManager();
        }
    }


    /**
     * 处理配置信息
     *
     * @param configureResult
     */
    private void handleConfigureMetaInfo(ConfigureResult configureResult) {
        Logger.debug(TAG, "handleConfigureMetaInfo--start");

        // A null result is ignored entirely, including the listener notification.
        if (configureResult != null) {
            List<CommonMeta> setDataInfo = configureResult.setDataInfo;
            List<CommonMeta> interactiveTalkInfo = configureResult.interactiveTalkInfo;
            List<SwitchInfo> switchInfo = configureResult.switchInfo;
            List<ResolutionInfo> resolutionInfo = configureResult.resolutionInfo;
            List<TipsInfo> tipsInfo = configureResult.tipsInfo;
            List<IntroVideoInfo> adInfo = configureResult.introAnimationInfo;
            List<SpeedTestInfo> speedInfo = configureResult.speedMeasurementInfo;

            HashMap<String, String> keyValueMap = null;
            // The key/value map exists only when both meta lists are present; otherwise switches,
            // analytics setup and the heartbeat update are skipped and the listener receives a
            // null map.
            if (setDataInfo != null && interactiveTalkInfo != null) {
                // addAll mutates the result's own setDataInfo; interactive-talk entries come
                // after, so they overwrite earlier entries with the same key.
                setDataInfo.addAll(interactiveTalkInfo);
                keyValueMap = new HashMap<>();

                // metas
                for (CommonMeta commonMeta : setDataInfo) {
                    keyValueMap.put(commonMeta.k, commonMeta.v);
                    if (commonMeta.k.equals("loading_bg_color_value")) {
                        String color = commonMeta.v;
                        Logger.info(TAG, "loading_bg_color_value = " + color);
                        try {
                            // The value is stored without "#", e.g. "FF0000" parses to red;
                            // anything Color.parseColor rejects falls back to black.
                            AppConfig.loadingBgColor = Color.parseColor("#" + color);
                        } catch (Exception e) {
                            AppConfig.loadingBgColor = Color.BLACK;
                        }
                    }
                }

                // switches
                if (switchInfo != null) {
                    // Switches are added last, so a switch whose name matches a meta key replaces
                    // that value.
                    for (SwitchInfo aSwitchInfo : switchInfo) {
                        keyValueMap.put(aSwitchInfo.name, aSwitchInfo.enable);
                    }
                }

                // 初始化数据上报工具
                AnalyticsUtils.init(context, keyValueMap.get("data_point_url"),
                        keyValueMap.get("data_point_appkey"));
            }

            // 启动广告
            if (adInfo != null && adInfo.size() > 0) {
                // Only the first ad entry is used; its version and name are concatenated for the
                // third argument, e.g. version "2" and name "intro.mp4" give "2intro.mp4".
                FileDownloadUtil.running = true;
                FileDownloadUtil.downloadAdvert(context, adInfo.get(0).getUrl(), adInfo.get(0).getVersion()
                        + adInfo.get(0).getName());
            }

            // 更新心跳间隔
            if (socketClient != null && keyValueMap != null) {
                // Missing or empty values become 0; a non-numeric value makes Integer.valueOf
                // throw NumberFormatException, which nothing here catches.
                String intervalTime = keyValueMap.get("ping_interval_time");
                String delayTime = keyValueMap.get("ping_delay_time");

                int interval;
                if (TextUtils.isEmpty(intervalTime)) {
                    interval = 0;
                } else {
                    interval = Integer.valueOf(intervalTime);
                }

                int delay;
                if (TextUtils.isEmpty(delayTime)) {
                    delay = 0;
                } else {
                    delay = Integer.valueOf(delayTime);
                }
                // Both values go to the socket manager even when they are 0.
                socketClient.resize(interval, delay);
            }

            // 默认清晰度信息
            if (resolutionInfo != null && resolutionInfo.size() > 0) {
                // The loop does not stop at a match, so the last entry whose defaultChoice is "1"
                // wins; with none, resolution keeps its previous value.
                for (int i = 0; i < resolutionInfo.size(); i++) {
                    ResolutionInfo resolution = resolutionInfo.get(i);
                    if (resolution.defaultChoice.equals("1")) {
                        this.resolution = resolution.id;
                    }
                }
            }

            // 测速视频信息
            if (speedInfo != null && speedInfo.size() > 0) {
                // 显示播放时长(单位s)
                PrefsHelper.getInstance(context).putString("speed_url", speedInfo.get(0).url);
                // Only the first speed-test entry is stored, its URL and play time under the keys
                // speed_url and speed_play_time.
                PrefsHelper.getInstance(context).putInt("speed_play_time", speedInfo.get(0).playTime);
            }

            // The tips and resolution lists are handed over as received and may be null.
            if (listener != null) {
                // 通知回调
                listener.onReceiveMetaInfos(Color.GREEN, keyValueMap, tipsInfo, resolutionInfo);
            }
            Logger.debug(TAG, "handleConfigureMetaInfo--finsh");
        }
    }


    /**
     * 错误通知
     *
     * @param errorType
     * @param description
     */
    private void notifyError(ErrorType errorType, String description) {
        if (playerListener != null) {
        }
    }


    /**
     * 加载包信息
     */
    private void initPackageMeta() {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // Any failure here, including a missing meta-data bundle, is only printed; the checks
        // below then throw because the IDs stay null.
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            accessKeyId = metaData.getString("HMCP_ACCESS_KEY_ID");
            channelId = metaData.getString("HMCP_CHANNEL_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Construction fails with RuntimeException unless both HMCP_CHANNEL_ID and
        // HMCP_ACCESS_KEY_ID are non-empty in the manifest.
        if (channelId == null || channelId.isEmpty()) {
            throw new RuntimeException(context.toString() + " must specify Channel ID");
        }

        if (accessKeyId == null || accessKeyId.isEmpty()) {
            throw new RuntimeException(context.toString() + " must specify Access Key ID");
        }

        // 初始化埋点数据工具
        AnalyticsUtils.accessKeyId = accessKeyId;
        AnalyticsUtils.channelId = channelId;
    }

    /**
     * 初始化(life cycle)
     */
    private void initClientInfo() {
        // The managers come from ManagerFactory rather than being created here, and quit can later
        // quit the VolleyManager through the factory.
        requestSender = ManagerFactory.getVolleyManager(context);
        socketClient = ManagerFactory.getWebSocketManager(context);

        // 终端信息
        deviceInfo = DeviceUtils.getDeviceInfo(context);

        // 客户端数据
        clientInfo = new ClientInfo();
        clientInfo.accessKeyId = accessKeyId;
        clientInfo.clientPkgName = context.getPackageName();
        clientInfo.sdkVersion = DeviceUtils.getSdkVersion();
        clientInfo.channelId = channelId;

        // Device ID cached by an earlier successful start, or empty; requests sent before start
        // succeeds carry this value.
        deviceId = PrefsHelper.getInstance(context).getString("key_preference_did", "");
    }


    /**
     * 请求失败时回调
     */
    final void onRequestFailed() {
        // Resetting retryCount to 0 restarts the counts that requestCloudId and the reconnect
        // handler compare against.
        retryCount = 0;
        if (listener != null) {
            listener.showRetryPrompt("prompt_hmcp_error");
        }
    }

    @Override
    public void start() {
        // Without network, only the listener is told (-1) and retryCount is left unchanged.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyError(ErrorType.NETWORK_ERROR, "Network unavailable");
            notifyResponse(-1, "Network unavailable");
        } else {
            // Counted before the request; requestCloudId reads this count when the server rejects
            // the device ID.
            retryCount = retryCount + 1;

            DeviceIdParameters parameters = new DeviceIdParameters();
            parameters.type = 2;

            // Action 104 is encrypted with the randomKey-derived key, since no cloud secret exists
            // yet.
            final PostJson postJson = createPostJson(104, parameters);
            Logger.debug(TAG, "getDeviceId--request-->" + JSON.toJSONString(postJson));

            requestSender.postJson(postJson, DeviceIdResult.class, new OnVolleyListener() {
                @Override
                public void onError(String errString) {
                    notifyError(ErrorType.OTHER, errString);
                    notifyResponse(-1, errString);
                    onRequestFailed();
                    // 埋点数据
                    AnalyticsUtils.recordEvent("10022");
                }

                @Override
                public void onSuccess(BaseResult result) {
                    if (result != null) {
                        DeviceIdResult deviceIdResult = (DeviceIdResult) result;
                        Logger.debug(TAG, "getDeviceId--respone-->" + JSON.toJSONString(deviceIdResult));
                        // On success the device ID is kept in the field, in analytics and in
                        // preferences before configuration is requested, so start yields
                        // notifyResponse(0) only after both calls succeed.
                        if (deviceIdResult.code == 0) {
                            deviceId = String.valueOf(deviceIdResult.deviceId);
                            AnalyticsUtils.deviceId = deviceId;
                            PrefsHelper.getInstance(context).putString("key_preference_did", deviceId);

                            // 请求配置信息
                            requestConfigure();
                        } else {
                            notifyError(ErrorType.OTHER, deviceIdResult.msg);
                            notifyResponse(-1, deviceIdResult.msg);
                            onRequestFailed();
                            // 埋点数据
                            AnalyticsUtils.recordEvent("10022");
                        }
                    } else {
                        // A null parsed result is treated like a server error and reported with a
                        // localized no-data message.
                        notifyError(ErrorType.OTHER, "");
                        notifyResponse(-1, context.getResources().getString(R.string.hmcp_network_no_data));
                        onRequestFailed();
                        // 埋点数据
                        AnalyticsUtils.recordEvent("10022");
                    }
                }
            });
        }
    }

    @Override
    public void setBitrate(final int connectType) {
        // Returns before any network check when not allowed; retryCount is cleared so a later
        // attempt starts from zero.
        if (!allowConnect) {
            retryCount = 0;
            Logger.debug(TAG, "connect2Access-----not allow");
            return;
        }

        // Without network nothing is reported; the socket is simply not opened.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            retryCount = 0;
            Logger.debug(TAG, "connect2Access-----Network unavailable");
        } else {
            // Requires userInfo and messageServerInfo, both set on the path through
            // requestCloudId; userId goes through String.valueOf, so a null ID becomes "null".
            String param_uid = "uid=" + String.valueOf(userInfo.userId);
            String param_cid = "&cid=" + cloudId;
            String param_did = "&did=" + deviceId;
            String param_appId = "&appId=" + accessKeyId;
            String param_sign = "&sign=" + signature;

            // For socket URL S, user 7, cloud 9, device 5, key K and signature G, the result is
            // "S/websocket?uid=7&cid=9&did=5&appId=K&sign=G"; the values are not URL-encoded.
            String urlString = messageServerInfo.socketUrl + "/websocket" + "?"
                    + param_uid + param_cid + param_did + param_appId + param_sign;

            Logger.debug(TAG, "connect2Access-----connect2Access----->start = " + connected);
            socketClient.connectTo(urlString, new WebSocketManagerImpl.AccessCallback() {
                @Override
                public void onMessage(String message) {
                    Logger.debug(TAG, "connect2Access-----onTextMessage----->" + message);
                    if (listener != null) {
                        listener.handleMessage(message);
                    }
                }

                @Override
                public void onConnected(boolean reconnect) {
                    Logger.debug(TAG, "connect2Access----->onConnect = " + connected);
                    // connected filters repeated onConnected calls; only a fresh, non-reconnect
                    // connection requests cloud service, with opType taken from connectType.
                    if (!connected) {
                        connected = true;

                        if (!reconnect) {
                            // 建立连接成功后设置清晰度
                            setResolution(0, connectType);
                        }
                    }
                }

                @Override
                public void onDisconnected(boolean clientReset) {
                    Logger.debug(TAG, "connect2Access----->onDisconnect");
                    connected = false;
                    // Only a client reset triggers retries: while the count is below 10, the
                    // listener is asked to act with code -1 and the count rises; at 10,
                    // onRequestFailed reports failure and resets it.
                    if (clientReset) {
                        // 异常断开时重连
                        Logger.debug(TAG, "connect2Access----->onDisconnect-- mRequestTime = " + retryCount);
                        if (retryCount < 10) {
                            retryCount = retryCount + 1;
                            notifyResponse(-1, null);
                        } else {
                            onRequestFailed();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setResolution(int confirm, final int opType) {
        // Without network, or without a cloudId, nothing is sent; the second case reports nothing
        // at all.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyError(ErrorType.NETWORK_ERROR, "Network unavailable");
        } else if (!TextUtils.isEmpty(cloudId)) {
            GetCloudServiceParameters parameters = new GetCloudServiceParameters();

            parameters.cloudId = cloudId;
            parameters.appId = appId;
            parameters.appName = appName;
            parameters.signature = signature;
            parameters.playingTime = playingTime;
            parameters.priority = priority;
            parameters.confirm = confirm;
            parameters.resolution = resolution;
            parameters.knockKnock = "";
            parameters.opType = opType;
            parameters.clientType = 2;
            // LANDSCAPE is sent as 0; PORTRAIT, and a null orientation before startGame, as 1.
            parameters.orientation = orientation == ScreenOrientation.LANDSCAPE ? 0 : 1;

            // Action 201 is encrypted with the lower-cased cloud secret from the cloud-ID reply.
            final PostJson postJson = createPostJson(201,
                    parameters);
            Logger.debug(TAG, "getCloudService--request-->" + JSON.toJSONString(postJson));

            requestSender.postJson(postJson, GetCloudServiceResult.class, new OnVolleyListener() {

                @Override
                public void onError(String errString) {
                    Logger.debug(TAG, "getCloudService-->onError");

                    notifyError(ErrorType.OTHER, errString);
                    onRequestFailed();
                    // Any failure of this request also quits the socket client.
                    socketClient.quit();
                    // Only opType 2, as used by setToken, reports the failure to the listener with
                    // code 201.
                    if (opType == 2) {
                        notifyResponse(201, null);
                    }

                    // 埋点数据 - 开始游戏错误
                    AnalyticsUtils.recordEvent("10022");
                }

                @Override
                public void onSuccess(BaseResult result) {
                    if (result != null) {
                        GetCloudServiceResult cloudServiceResult = (GetCloudServiceResult) result;
                        Logger.debug(TAG, "getCloudService--respone-->status = " + cloudServiceResult.status);
                        if (cloudServiceResult.code == 0) {

                            if (listener != null) {
                                Logger.info(TAG, "mSaasListener===opType ==>>" + opType);
                                // The flag is true only for opType 0, the value requestCloudId
                                // passes through setBitrate from pendingConnectType's initial
                                // value.
                                listener.onGetCloudServiceSuccess(cloudId, opType == 0);
                            }
                        } else {
                            notifyError(ErrorType.OTHER, cloudServiceResult.msg);
                            onRequestFailed();
                            Logger.info(TAG, "getCloudService-->error");
                            socketClient.quit();
                            // 埋点数据 - 开始游戏错误
                            AnalyticsUtils.recordEvent("10022");
                            if (opType == 2) {
                                notifyResponse(201, null);
                            }
                        }
                    } else {
                        Logger.debug(TAG, "getCloudService--result--> null");
                        notifyError(ErrorType.OTHER, "Failed to get cloud service");
                        if (opType == 2) {
                            notifyResponse(201, null);
                        }
                        onRequestFailed();
                        socketClient.quit();
                        // 埋点数据 - 开始游戏错误
                        AnalyticsUtils.recordEvent("10022");
                    }
                }
            });
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void startGame(ScreenOrientation orientation, int playTime, int playingPriority, int gameAppId, String gamePackageName, String cToken, String extraId) {
        // Stores the game parameters used by the later cloud-ID and cloud-service requests, then
        // requests the cloud ID.
        this.orientation = orientation;
        this.playingTime = playTime;
        this.priority = playingPriority;
        this.appId = gameAppId;
        this.appName = gamePackageName;
        this.cToken = cToken;
        this.extraId = extraId;

        // 获取调度服务
        requestCloudId();
    }

    @Override
    public void setUrl(String resolutionInfo) {
        // Only stores the resolution ID for the next cloud-service request; nothing is sent.
        this.resolution = resolutionInfo;
    }

    @Override
    public void setMuted(boolean muted) {
        // Stored as allowConnect, so false blocks setBitrate from opening the socket.
        this.allowConnect = muted;
    }

    @Override
    public void pause() {
        // Clearing cloudId makes the next requestCloudId fetch a new cloud ID instead of
        // reconnecting, and makes setResolution and quit send nothing until then.
        cloudId = null;
        Logger.debug(TAG, "===clearCloudId===");
    }

    @Override
    public void sendCommand(String cmd) {
        // Kept only for the next cloud-ID request.
        this.configInfo = cmd;
    }

    public void requestCloudId() {
        // Without network, only notifyError runs and the listener gets no response.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyError(ErrorType.NETWORK_ERROR, "Network unavailable");
        } else {

            // Falls back to the cached device ID when the field is empty.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = PrefsHelper.getInstance(context).getString("key_preference_did", "");
            }

            // With a cloud ID and message server already known, no request is made and the socket
            // is reopened with the stored signature.
            if (!TextUtils.isEmpty(cloudId) &&
                    messageServerInfo != null) {

                // 长连接已经后建立直接重连
                allowConnect = true;
                setBitrate(pendingConnectType);
            } else {
                CloudIdParameters parameters = new CloudIdParameters();
                parameters.extraId = extraId;
                parameters.appId = appId;
                parameters.appName = appName;
                parameters.userInfo = userInfo;
                parameters.configInfo = configInfo;
                parameters.cToken = cToken;

                // Both a non-empty cToken and userInfo are required; otherwise the retry prompt is
                // shown instead.
                if (!TextUtils.isEmpty(cToken) &&
                        userInfo != null) {

                    // Action 102 uses the randomKey-derived key; its reply carries the secret used
                    // for later 201 and 202 actions.
                    final PostJson postJson = createPostJson(102,
                            parameters);
                    Logger.debug(TAG, "getCloudId----request---->" + JSON.toJSONString(postJson));

                    requestSender.postJson(postJson, CloudIdResult.class, new OnVolleyListener() {

                        @Override
                        public void onError(String errString) {
                            notifyError(ErrorType.OTHER, errString);
                            onRequestFailed();

                            // 埋点数据
                            AnalyticsUtils.recordEvent("10022");
                        }

                        @Override
                        public void onSuccess(BaseResult result) {
                            if (result != null) {
                                CloudIdResult cloudIdResult = (CloudIdResult) result;
                                Logger.debug(TAG, "getCloudId----respone---->" + cloudIdResult.toString());
                                if (cloudIdResult.code == 0) {
                                    // cloudId and cloudSecretKey are stored before the socket
                                    // check, so they stay set even when the message server info is
                                    // rejected.
                                    cloudId = String.valueOf(cloudIdResult.cloudId);
                                    cloudSecretKey = String.valueOf(cloudIdResult.secretKey);
                                    AnalyticsUtils.cloudId = cloudId;

                                    MessageServerInfo messageServer = cloudIdResult.messageServerInfo;
                                    // A server entry without socketUrl counts as failure, since
                                    // setBitrate builds its URL from it.
                                    if (messageServer != null && !TextUtils.isEmpty(messageServer.socketUrl)) {
                                        Logger.info(TAG, "Cloud ID is " + cloudId);
                                        // 埋点数据 - 获取cloud id
                                        AnalyticsUtils.recordEvent("10012");

                                        // Reconnect counting starts from 0 for the new session.
                                        retryCount = 0;
                                        messageServerInfo = messageServer;
                                        signature = cloudIdResult.signature;
                                        allowConnect = true;

                                        setBitrate(pendingConnectType);
                                    } else {
                                        notifyError(ErrorType.OTHER, "Internal Error: Message server info is wrong");
                                        onRequestFailed();
                                        // 埋点数据
                                        AnalyticsUtils.recordEvent("10022");
                                    }
                                } else if (cloudIdResult.code == 10216
                                        || cloudIdResult.code == 10201) {
                                    // For codes 10216 and 10201, the device ID is cleared in
                                    // memory and in preferences, so it stays empty until start
                                    // stores a new one; the event is recorded only once retryCount
                                    // has reached 3.
                                    deviceId = "";
                                    PrefsHelper.getInstance(context).putString("key_preference_did", deviceId);

                                    if (retryCount >= 3) {
                                        notifyError(ErrorType.OTHER, "Failed to get cloud ID");
                                        onRequestFailed();
                                        // 埋点数据
                                        AnalyticsUtils.recordEvent("10022");
                                    } else {
                                        onRequestFailed();
                                    }
                                } else if (cloudIdResult.code == 10212) {
                                    /*
                                        "10212":"用户的token已经失效，需要重新请求"
                                     */
                                    onRequestFailed();
                                    // 埋点数据
                                    AnalyticsUtils.recordEvent("10022");

                                    // The token-invalid case is also delivered as a type-4 message
                                    // with payload code 101 and the user's ID, serialized through
                                    // payload.toString().
                                    if (playerListener != null) {
                                        Message message = new Message();
                                        message.type = 4;
                                        MessagePayload payload = new MessagePayload();

                                        payload.code = 101;
                                        payload.uid = userInfo.userId;
                                        payload.description = "user token invalid...";

                                        message.payload = payload.toString();
                                        playerListener.onMessage(message);
                                    }
                                } else {
                                    notifyError(ErrorType.OTHER, cloudIdResult.msg);
                                    onRequestFailed();
                                    // 埋点数据
                                    AnalyticsUtils.recordEvent("10022");
                                }
                            } else {
                                notifyError(ErrorType.OTHER, "Failed to get cloud ID");
                                onRequestFailed();
                                // 埋点数据
                                AnalyticsUtils.recordEvent("10022");
                            }
                        }
                    });
                } else {
                    onRequestFailed();
                    // Logs the token only when it is null or empty, otherwise "***".
                    Logger.debug(TAG, "getCloudId----request----> " +
                            "mCToken = " + (TextUtils.isEmpty(cToken) ? cToken : "***") + ":mUserInfo == null");

                }
            }
        }
    }

    @Override
    public void setToken(String cloudId) {
        // The value is stored as the resolution ID and sent at once in a cloud-service request
        // with opType 2.
        Logger.debug(TAG, "switchResolution===resolutionID == >" + cloudId);
        resolution = cloudId;
        setResolution(0, 2);
    }

    /**
     * 请求获取配置信息
     */
    public void requestConfigure() {
        // Without network, the listener gets -1 and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyResponse(-1, "Network unavailable");
        } else {
            RequestConfigure parameters = new RequestConfigure();
            parameters.accessKeyId = accessKeyId;
            // packageName is appName, which only startGame sets, so it is null if startGame has
            // not run.
            parameters.packageName = appName;

            // Action 108 uses the same randomKey-derived key as the device-ID request.
            final PostJson postJson = createPostJson(108, parameters);
            Logger.debug(TAG, "getConfigure---request--->" + JSON.toJSONString(postJson));

            requestSender.postJson(postJson, ConfigureResult.class, new OnVolleyListener() {

                @Override
                public void onError(String errString) {
                    notifyError(ErrorType.OTHER, errString);
                    notifyResponse(-1, errString);
                    onRequestFailed();
                    // 埋点数据
                    AnalyticsUtils.recordEvent("10022");
                }

                @Override
                public void onSuccess(BaseResult result) {
                    if (result != null) {
                        ConfigureResult configureResult = (ConfigureResult) result;
                        Logger.debug(TAG, "getConfigure---respone--->" + configureResult.toString());
                        // Metas are applied before the listener hears code 0, so the values stored
                        // by handleConfigureMetaInfo are in place when it reacts.
                        if (configureResult.code == 0) {
                            // 处理配置信息
                            handleConfigureMetaInfo(configureResult);
                            notifyResponse(0, null);
                        } else {
                            notifyError(ErrorType.OTHER, configureResult.msg);
                            onRequestFailed();
                            notifyResponse(-1, configureResult.msg);
                            // 埋点数据
                            AnalyticsUtils.recordEvent("10022");
                        }
                    } else {
                        notifyError(ErrorType.OTHER, "Failed to get config");
                        notifyResponse(-1, context.getResources().getString(R.string.hmcp_network_no_data));
                        onRequestFailed();
                        // 埋点数据
                        AnalyticsUtils.recordEvent("10022");
                    }
                }
            });
        }
    }


    /**
     * 停止云服务
     */
    @Override
    public void quit() {

        // Without network, or without a cloudId, nothing is sent and the VolleyManager is not
        // quit.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyError(ErrorType.NETWORK_ERROR, "Network unavailable");
        } else if (!TextUtils.isEmpty(cloudId)) {

            // new Handler() binds to the calling thread's Looper, so quit must run on a thread
            // that has one.
            final DelayedClearTask delayedClearTask = new DelayedClearTask(this);
            final Handler handler = new Handler();

            StopServiceParameters parameters = new StopServiceParameters();
            parameters.cloudId = cloudId;

            // Action 202 is keyed with the cloud secret, like 201.
            final PostJson postJson = createPostJson(202,
                    parameters);
            Logger.debug(TAG, "stopCloudService--request-->" + JSON.toJSONString(postJson));

            // The delayed task is posted after the request is queued. Whichever callback arrives
            // cancels it and quits the VolleyManager at once; otherwise DelayedClearTask runs
            // after 1000 ms.
            requestSender.postJson(postJson, StopServiceResult.class, new OnVolleyListener() {
                @Override
                public void onError(String errString) {
                    Logger.debug(TAG, "stopCloudService--respone-->onError-->" + errString);
                    notifyError(ErrorType.OTHER, errString);
                    // 埋点数据 - 停止云服务错误
                    AnalyticsUtils.recordEvent("10022");
                    // On error cloudId is kept, so a later quit or setResolution can still use it.
                    cancelDelayTask(delayedClearTask, handler);
                }

                @Override
                public void onSuccess(BaseResult result) {
                    // Any reply reaching onSuccess clears cloudId, including a null or
                    // non-zero-code result.
                    cloudId = null;
                    Logger.debug(TAG, "stopCloudService--respone-->Success");
                    cancelDelayTask(delayedClearTask, handler);
                }
            });

            // 1 秒后清理 VolleyManager
            handler.postDelayed(delayedClearTask, 1000);
        }
    }

}
