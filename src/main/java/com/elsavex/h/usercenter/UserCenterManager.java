/*
 * Drives user login, logout, payment and coin queries through the HMPay SDK from one process-wide
 * instance. The static methods store the current activity, callback, listeners and flags on that
 * instance, and the callback classes read them from there. openUserCenterFull either
 * re-authenticates with stored credentials or fetches system rules and opens the login screen.
 * That screen's result broadcast reaches LoginResultReceiver; from there handleLoginResult logs
 * into the SDK and UserCenterListener finishes the login. detach unregisters the receiver and
 * drops the references to the activity, callback and listeners.
 */
package com.elsavex.h.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.callback.OnGetHMCoinListener;
import com.privilin.payPlugin.callback.OnPayListener;
import com.privilin.plugin.cloudapp.AppInfo;
import com.privilin.plugin.cloudapp.HMPay;
import com.privilin.plugin.cloudapp.PayUserOrderInfo;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.user.request.AuthenticateUserRequest;
import com.elsavex.user.request.GetSystemRuleRequest;
import com.elsavex.user.request.UserLogoutRequest;
import com.elsavex.ui.activity.user.UserLoginTypeActivity;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.dialog.LoadingDialog;

/**
 * 功能描述：用户中心基本工具类，对外提供实际的用户功能接口
 */
public class UserCenterManager {

    /**
     * Created eagerly and shared by every static method and by the listener, the receiver and the
     * request callbacks, which read and write its package-private fields directly.
     */
    static UserCenterManager instance = new UserCenterManager();

    /**
     * Holds the last activity passed to an entry point; it is used for dialogs, requests and
     * receiver registration, and is cleared by detach.
     */
    Activity activity;
    UserCenterCallback callback;
    OnPayListener payListener;
    OnGetHMCoinListener hmCoinListener;
    /**
     * Flags captured by openUserCenterFull and reused when the login screen opens or when the user
     * center is reopened after token expiry.
     */
    boolean landscape;
    boolean autoRelogin;
    boolean inCloudPlay;
    boolean fromRegister;
    boolean showLoading;
    /**
     * Set once the SDK init call has run and never reset, so later init calls take the detach
     * path.
     */
    private boolean sdkInitialized;
    private LoadingDialog loadingDialog;

    /**
     * Both hold this instance: the receiver listens for login-screen results, and the listener is
     * passed to the SDK calls.
     */
    private BroadcastReceiver loginReceiver = new LoginResultReceiver(this);
    private UserCenterListener sdkListener = new UserCenterListener(this);

    /**
     * receiverContext keeps the context used at registration, so unregistering uses that same
     * context even after activity has changed.
     */
    private boolean receiverRegistered;
    private Context receiverContext;
    /**
     * Pending bean for the current login; UserCenterListener saves it when the SDK reports
     * success.
     */
    HMUserInfoBean userInfo;

    private UserCenterManager() {
    }

    /**
     * The coin listener is stored so UserCenterListener can forward the SDK result to it; the
     * return value comes straight from the SDK.
     */
    public static float getHMCoins(boolean isLandscape, OnGetHMCoinListener hmCoinListener, Activity activity) {
        instance.activity = activity;
        instance.hmCoinListener = hmCoinListener;
        // 先设置
        HMPay.setIsLandscape(isLandscape);
        return HMPay.getHMCoins(instance.sdkListener, activity);
    }

    public static void detach() {
        Logger.info("UserCenterUtils", "onDetach");
        instance.destroy();
    }

    public static void resume(Activity activity) {
        instance.activity = activity;
        HMPay.onResume(activity);
    }

    public static void openVip(Activity activity, UserCenterCallback callback) {
        try {
            instance.callback = callback;
            HMPay.openVip(activity);
        } catch (Exception e) {
            Logger.info("UserCenterUtils", "open vip exception: " + e.getMessage());
        }
    }

    public static void init(Activity activity, boolean isLandscape, boolean showLoading) {
        HMPay.setLogEnable(false);
        instance.showLoading = showLoading;

        // The first call initializes the SDK; a repeat call instead detaches, which unregisters
        // the receiver and clears the activity, callback, listeners and pending user before the
        // new activity is stored.
        if (!instance.sdkInitialized) {
            Logger.info("UserCenterUtils", "UserCenterUtils initialized");
            HMPay.init(activity, isLandscape, null, null, false, 1);
            instance.sdkInitialized = true;
        } else {
            detach();
            HMPay.setIsLandscape(isLandscape);
        }

        instance.activity = activity;

        updateAppInfo(activity);
    }

    public static void updateAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();
        appInfo.setChannel(DeviceUtils.getUmengChannel(context));
        appInfo.setApp_id(DeviceUtils.getHmKey(context));
        appInfo.setApp_version(DeviceUtils.getAppVersionName(context));
        appInfo.setPackage_name(context.getPackageName());

        setAppInfo(appInfo, false);
    }

    public static void login(Context context, HMUserInfoBean infoBean) {
        HMPay.login(context, infoBean.getLoginName(), infoBean.getUserId(),
                infoBean.getToken());

        // A safe level of 0 is sent to the SDK as 1, and any other value passes through unchanged,
        // e.g. 3 stays 3.
        if (infoBean.getSafeLevel() == 0) {
            ZHUserInfo.getInstance().setSecureLevel(1);
        } else {
            ZHUserInfo.getInstance().setSecureLevel(infoBean.getSafeLevel());
        }

        ZHUserInfo.getInstance().setLocalUserName(infoBean.getLocalUserName());
    }

    public static void setAppInfo(AppInfo appInfo, boolean isCloudObjSdk) {
        HMPay.setAppInfo(appInfo);
        HMPay.setCloudObjSDK(isCloudObjSdk);
    }

    public static void setCallback(UserCenterCallback callback) {
        instance.callback = callback;
    }

    /**
     * Re-authenticates with stored credentials; with no activity attached, it shows no dialog and
     * sends no request, so the callback never hears back.
     */
    private void requestLogin(String username, String password) {
        if (activity != null) {
            showLoadingDialog(true);

            String xgToken = UserPreferences.getInstance().getXgToken();

            // LoginCallback receives the same username and password so that its bean can carry
            // them as the user id and token.
            new AuthenticateUserRequest(activity, username, password, xgToken, new LoginCallback(this, username, password))
                    .enqueue(activity);
        }
    }

    void showLoadingDialog(boolean isShow) {
        // Does nothing unless the showLoading flag from init or openUserCenterFull is set; errors
        // while showing the dialog are only printed.
        if (showLoading) {
            if (isShow) {
                try {
                    Logger.debug(UserCenterManager.class.getSimpleName(), "showLoadingProgress true");
                    this.loadingDialog = new LoadingDialog(activity, null);
                    this.loadingDialog.setCanceledOnTouchOutside(false);
                    this.loadingDialog.setCancelable(true);
                    this.loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (this.loadingDialog != null) {
                    Logger.debug(UserCenterManager.class.getSimpleName(), "showLoadingProgress false");
                    this.loadingDialog.dismiss();
                    this.loadingDialog = null;
                }
            }
        }
    }

    public static void startUserCenter(boolean isLandscape, Activity activity) {
        instance.activity = activity;
        HMPay.setIsLandscape(isLandscape);
        HMPay.startUserCenter(activity);
    }

    public static void openUserCenter(boolean isLandscape, Activity activity, UserCenterCallback callback,
            boolean isInCloudPlay, boolean showLoading, boolean fromRegister) {
        openUserCenterFull(isLandscape, activity, true, callback, isInCloudPlay, showLoading, fromRegister);
    }

    /**
     * Overwrites every flow flag on the singleton, so a newer call replaces the callback and flags
     * of any login still in progress.
     */
    public static void openUserCenterFull(boolean isLandscape, Activity activity, boolean autoRelogin,
            UserCenterCallback callback, boolean isInCloudPlay, boolean showLoading, boolean fromRegister) {
        instance.callback = callback;
        instance.activity = activity;
        instance.landscape = isLandscape;
        instance.autoRelogin = autoRelogin;
        instance.inCloudPlay = isInCloudPlay;
        instance.showLoading = showLoading;
        instance.fromRegister = fromRegister;

        HMPay.setIsLandscape(isLandscape);

        updateAppInfo(activity);

        // When not logged in, system rules are fetched first and their callback opens the login
        // screen; when logged in, the stored privilin value and token are sent as username and
        // password.
        if (!isLoggedIn()) {
            instance.fetchSystemRules();
        } else {
            String username = UserPreferences.getInstance().getUserPrivilin();
            String password = UserPreferences.getInstance().getLoginToken();

            instance.requestLogin(username, password);
        }
    }

    public static void pay(boolean isLandscape, PayUserOrderInfo payUserOrderInfo, Activity activity,
            OnPayListener payListener) {
        instance.activity = activity;
        instance.payListener = payListener;
        HMPay.setIsLandscape(isLandscape);
        HMPay.pay(payUserOrderInfo, activity, instance.sdkListener);
    }

    void startLoginActivity(boolean isLandscape, boolean isInCloudPlay, boolean fromRegister) {
        // 当前没有注册广播接收
        if (!receiverRegistered) {
            // Registration happens at most once while receiverRegistered is true; detach resets
            // that flag.
            IntentFilter filter = new IntentFilter("me.privilin.androidassist.utils.user.loginResult");
            // On Android 13 and later, the receiver is registered as not exported, so broadcasts
            // from other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.activity.registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.activity.registerReceiver(loginReceiver, filter);
            }
            receiverContext = this.activity;
        }

        receiverRegistered = true;

        // 启动登录界面
        Intent intent = new Intent(this.activity, UserLoginTypeActivity.class);
        intent.putExtra("landscape", isLandscape);
        intent.putExtra("inCloudPlay", isInCloudPlay);
        intent.putExtra("fromRegister", fromRegister);
        this.activity.startActivity(intent);
    }

    public static void pause() {
        HMPay.onPause();
    }

    public static void logout(Context context) {
        // The pending bean is always cleared, even when no user id is stored.
        instance.userInfo = null;

        // Only a stored non-zero user id triggers the server request, the preference reset and the
        // SDK logout.
        if (UserPreferences.getInstance().getUserId() != 0) {
            // 若后台登录已退出，则不进行注销操作
            String loginName = UserPreferences.getInstance().getUserPrivilin();
            // The request is built from the stored values before they are reset below, so it
            // carries the saved credentials rather than the cleared ones.
            String token = UserPreferences.getInstance().getLoginToken();

            // 请求后台注销
            new UserLogoutRequest(context, UserPreferences.getInstance().getUserId(), loginName, token,
                    new LogoutCallback()).enqueue(context);

            // 清空用户信息
            UserPreferences.getInstance().setUserId(0L);
            UserPreferences.getInstance().setMobile("");
            UserPreferences.getInstance().setAccount("");
            UserPreferences.getInstance().setUserPrivilin("");
            UserPreferences.getInstance().setLoginToken("");
            UserPreferences.getInstance().setSecureLevel(0);
            UserPreferences.getInstance().setLocalUserName("");

            UserPreferences.getInstance().setVip(0);
            UserPreferences.getInstance().setMoney(0.0F);
            UserPreferences.getInstance().setUserHeadIcon("");
            UserPreferences.getInstance().setUserNickName("");
            UserPreferences.getInstance().setLoginCount(0L);
            UserPreferences.getInstance().setSafeLevel(0);

            HMPay.logOut();
        }
    }

    /**
     * Stores the bean so UserCenterListener can save it on success, and registers that listener
     * before starting the SDK login.
     */
    void handleLoginResult(Context context, HMUserInfoBean infoBean) {
        this.userInfo = infoBean;

        HMPay.setLoginListener(this.sdkListener);
        HMPay.setOnTokenExpireListener(this.sdkListener);

        login(context, infoBean);
    }

    public static void recharge(boolean isLandscape, Activity activity) {
        instance.landscape = isLandscape;
        instance.activity = activity;
        HMPay.setIsLandscape(isLandscape);
        HMPay.recharge(activity);
    }

    /**
     * True when either a privilin value or a non-zero user id is stored; for example, a blank
     * privilin value with user id 42 still counts.
     */
    public static boolean isLoggedIn() {
        String token = UserPreferences.getInstance().getUserPrivilin();
        Long userId = UserPreferences.getInstance().getUserId();
        return !StringUtils.isBlank(token) || userId != 0;
    }

    /**
     * Checks the SDK's own user object, not the preferences, for a non-blank user id.
     */
    public static boolean hasUserInfo() {
        String id = getUserInfo().getUserId();
        return !StringUtils.isBlank(id);
    }

    public static ZHUserInfo getUserInfo() {
        return HMPay.getUserInfo();
    }

    /**
     * 获取系统设置信息
     */
    final void fetchSystemRules() {
        // The dialog stays up until SystemRuleCallback closes it, on success or failure.
        showLoadingDialog(true);

        new GetSystemRuleRequest(this.activity, true, new SystemRuleCallback(this)).enqueue(activity);
    }

    private void destroy() {
        Logger.info("UserCenterUtils", "onDestroy");

        // The dialog is closed and the receiver unregistered only when both an activity and a
        // registration exist; unregister errors are printed, and the flag is still reset.
        if (this.activity != null && receiverRegistered) {
            try {
                // 如果还在显示loading弹框，就清除掉。
                showLoadingDialog(false);
                this.receiverContext.unregisterReceiver(this.loginReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            receiverRegistered = false;
            receiverContext = null;
        }

        // Fields are cleared on the singleton, so later callbacks find no activity, callback or
        // listener.
        instance.activity = null;
        instance.callback = null;
        instance.payListener = null;
        instance.hmCoinListener = null;
        instance.userInfo = null;
    }
}
