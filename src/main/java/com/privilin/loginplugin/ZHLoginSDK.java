/*
 * Runs a process-wide login controller for an Android app around one numeric state: -2 before
 * init, 2 idle, 4 while a login request is in flight, 5 logged in and 6 after a failed login. The
 * login entry points start a protocol request and set state to 4. onTaskCompleted then matches
 * each returned task by identity, stores the user in ZHUserInfo, ZHPayUserInfo and UserSession,
 * saves the state through AppInfo2 and posts a message code to a main-thread Handler.
 * attachActivity and againLoad rebuild the same fields from saved AppInfo2 and UserSession data
 * when no Application has been captured yet. A broadcast receiver registered during startInit
 * shows a random image-and-text message, and pendingAction holds back logins while that dialog is
 * up. Listener Vectors are changed only through synchronized add/remove helpers and copied into
 * arrays before login callbacks run.
 */
package com.privilin.loginplugin;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.cloudplay.messagesdk.MessageSDK;
import com.privilin.lib.Utils.AsyncTask;
import com.privilin.lib.Utils.AsyncTaskListener;
import com.privilin.lib.Utils.ResponseResult;
import com.privilin.loginplugin.activities.ZHLoginActivity;
import com.privilin.loginplugin.bean.PendingLogin;
import com.privilin.loginplugin.bean.VoucherBean;
import com.privilin.loginplugin.bean.ZHMessageInfo;
import com.privilin.loginplugin.cache.CacheManager;
import com.privilin.loginplugin.callback.OnCheckUpdateListener;
import com.privilin.loginplugin.callback.OnLoginCancelListener;
import com.privilin.loginplugin.callback.OnLoginListener;
import com.privilin.loginplugin.callback.OnRegistCancelListener;
import com.privilin.loginplugin.callback.OnTokenExpireListener;
import com.privilin.loginplugin.constants.ErrorCodes;
import com.privilin.loginplugin.constants.ErrorMessages;
import com.privilin.loginplugin.data.UserStateStore;
import com.privilin.loginplugin.encrypt.util.ZHEngyptor;
import com.privilin.loginplugin.manager.CloudLoginManager;
import com.privilin.loginplugin.protocols.AssetsProtocol;
import com.privilin.loginplugin.protocols.LoginProtocol;
import com.privilin.loginplugin.protocols.LogoutProtocol;
import com.privilin.loginplugin.protocols.MessageReportProtocol;
import com.privilin.loginplugin.protocols.PayProtocol;
import com.privilin.loginplugin.protocols.RefreshProtocol;
import com.privilin.loginplugin.protocols.ReportProtocol;
import com.privilin.loginplugin.protocols.SessionProtocol;
import com.privilin.loginplugin.protocols.StatisticsProtocol;
import com.privilin.loginplugin.protocols.TouristLoginProtocol;
import com.privilin.loginplugin.protocols.UpdateProtocol;
import com.privilin.loginplugin.protocols.UserInfoProtocol;
import com.privilin.loginplugin.protocols.VipProtocol;
import com.privilin.loginplugin.protocols.VoucherTotalProtocol;
import com.privilin.loginplugin.storage.SettingsStore;
import com.privilin.loginplugin.views.ImageAndTextDialog;
import com.privilin.loginplugin.views.MainDialog;
import com.privilin.loginplugin.views.SplashDialog;
import com.privilin.loginplugin.views.TipDialog;
import com.privilin.loginplugin.views.ZHFloateWindow;
import com.privilin.payPlugin.ParamUtils;
import com.privilin.payPlugin.PayManager;
import com.privilin.payPlugin.utils.DeviceUtils;
import com.privilin.payPlugin.utils.NetworkUtils;
import com.privilin.plugin.cloudapp.AppInfo;
import com.privilin.plugin.cloudapp.HMPay;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Singleton reached through getInstance. It is also the AsyncTaskListener for every protocol it
 * creates, so all results arrive in onTaskCompleted.
 */
public final class ZHLoginSDK
        implements AsyncTaskListener
{
    /**
     * Receives the "<package>.message" broadcast that startInit registers on the Application. It
     * picks one message to show as a dialog Activity.
     */
    public class MessageBroadcast
            extends BroadcastReceiver
    {

        public void onReceive(Context context, Intent intent)
        {
            Bundle bundle;
            // In cloud mode these broadcasts are ignored entirely.
            if (cloudObjEnabled)
            {
                return;
            }
            bundle = intent.getExtras();
            if (bundle == null) { return;}
            // The extras must carry a serialized List under "messageInfos". An empty list stops
            // here before any random pick.
            List messageInfos = (List)bundle.getSerializable("messageInfos");
            if (messageInfos.size() <= 0) { return;}
            // Math.random() is in [0,1), so the truncated product is always a valid index. For
            // example, size 3 and random 0.7 give 2.1, which becomes index 2, and the index can
            // never reach size.
            ZHMessageInfo zhmessageinfo = (ZHMessageInfo)messageInfos.get((int)(Math.random() * (double)messageInfos.size()));
            String imgPath = null;
            // orientation 0 is what setLandscape stores for landscape, so landscape uses the
            // horizontal picture URL and every other value uses the vertical one.
            if (orientation == 0) {
                imgPath = zhmessageinfo.getImageAndTextMessage().gethPictrueUrl();
            }
            else {
                imgPath = zhmessageinfo.getImageAndTextMessage().getvPictrueUrl();
            }
            // With no picture there is nothing to display, so pendingAction stays untouched and
            // logins are not held back.
            if ("".equals(imgPath) || imgPath == null) {
                return;
            }
            // Value 1 makes loginWithInfo park the next login request in pendingLogin instead of
            // running it while the dialog is open.
            pendingAction = 1;
            Intent intent1 = new Intent(context, ImageAndTextDialog.class);
            // The receiver is registered on the Application, and starting an Activity from a
            // non-Activity context needs a new task.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chosen message is added to the same bundle, which still holds the full list, and
            // the dialog gets both.
            bundle.putSerializable("messageInfo", zhmessageinfo);
            intent1.putExtras(bundle);
            context.startActivity(intent1);
            // Reports that this message id and its type, as a string, were shown, with the SDK as
            // the result listener.
            MessageReportProtocol messageReport = new MessageReportProtocol(context);
            messageReport.setListener(ZHLoginSDK.this);
            messageReport.reportMessageShown(zhmessageinfo.getImageAndTextMessage().getId(), "" + zhmessageinfo.getType());
        }

        private ZHLoginSDK sExt;


        public MessageBroadcast(ZHLoginSDK ext)
        {
            super();
            sExt = ext;
        }
    }


    /**
     * Private so getInstance is the only way to build the object. Every flag starts false and
     * appInfo starts null until startInit or a restore path sets it.
     */
    private ZHLoginSDK()
    {
        appInfo = null;
        showFloatWindow = false;
        tokenExpireListener = null;
        checkFlag = false;
        loginFlag = false;
        showRedPacket = false;
        aliAuthCount = 0;
        payFlag = false;
        cloudObjEnabled = false;
        switching = false;
        loginCancelled = false;
    }

    /**
     * Acts only in state 5 and returns true only then. Under the lock it drops the login and
     * refresh protocols so late results no longer match their identity checks in onTaskCompleted.
     * It then sends a logout request and returns the state to 2.
     */
    private boolean performLogout()
    {
        boolean handled = false;
        com.privilin.lib.Utils.LogUtils.d((new StringBuilder("logout state : ")).append(state).toString());
        if (state == 5)
        {
            synchronized (this)
            {
                handled = true;
                if (loginProtocol != null)
                {
                    // reset and then stop, before the field is cleared, so the task is halted
                    // while the SDK still holds it.
                    loginProtocol.reset();
                    loginProtocol.stop();
                    loginProtocol = null;
                }
                if (refreshProtocol != null)
                {
                    refreshProtocol.reset();
                    refreshProtocol.stop();
                    refreshProtocol = null;
                }
                // The server logout is sent only when a user id is known. Local state is cleared
                // either way.
                if (ZHUserInfo.getInstance().getUserId() != null)
                {
                	LogoutProtocol outProtocol = new LogoutProtocol(application);
                	String userId = ZHUserInfo.getInstance().getUserId();
                    // getSettingsStore returns the UserSession singleton, and the token is read
                    // from there.
                    String token = getInstance().getSettingsStore().getToken();
                    String appId = appInfo.appId;
                    HashMap proPars = new HashMap();
                    proPars.put("userId", userId);
                    proPars.put("token", token);
                    proPars.put("appId", appId);
                    outProtocol.request(proPars);
                }
                // Setting 2 here makes isLogined false at once, before the logout request returns,
                // and makes later state==4 checks fail.
                state = 2;
            }
            // Started outside the synchronized block, so the lock is not held while the thread
            // runs.
            LogoutThread thread = new LogoutThread(this);
            thread.start();
        }
        return handled;
    }
    
    
    /**
     * Copies the Vector into an array so callbacks can add or remove listeners without disturbing
     * the loops that notify them.
     */
    final OnLoginListener[] getLoginListeners()
    {
        int size = loginListeners.size();
        OnLoginListener[] listeners = new OnLoginListener[size];
        loginListeners.toArray(listeners);
        return listeners;
    }

    /**
     * Makes sure the settings store has a row for the current user, inserting defaults
     * "1","1","0","0" if not. It then copies the four stored counters into ZHUserInfo. The
     * refresh, pay and session branches of onTaskCompleted use it.
     */
    private static void syncUserAssets()
    {
        ZHUserInfo info = ZHUserInfo.getInstance();
        if (!settingsStore.hasRecord(info.userId))
        {
            settingsStore.insertRecord(info.getUserId(), "1", "1", "0", "0");
        }
        info.setRechargeRed(settingsStore.getInt(info.userId, "recharge_red"));
        info.setVoucherNum(settingsStore.getInt(info.userId, "voucher_num"));
        info.setPropNum(settingsStore.getInt(info.userId, "prop_num"));
        info.setVipRedRound(settingsStore.getInt(info.userId, "vip_red"));
    }
    
    
    /**
     * Same as syncUserAssets except a missing row is created with "2","2","0","0". Which defaults
     * a new user gets depends on which of the two runs first.
     */
    public static void refreshUserAssets()
    {
        ZHUserInfo info = ZHUserInfo.getInstance();
        if (!settingsStore.hasRecord(info.userId))
        {
            settingsStore.insertRecord(info.getUserId(), "2", "2", "0", "0");
        }
        info.setRechargeRed(settingsStore.getInt(info.userId, "recharge_red"));
        info.setVoucherNum(settingsStore.getInt(info.userId, "voucher_num"));
        info.setPropNum(settingsStore.getInt(info.userId, "prop_num"));
        info.setVipRedRound(settingsStore.getInt(info.userId, "vip_red"));
    }

    /**
     * Hides the float window so it cannot overlay the login screen. setFlags replaces whatever
     * flags the caller built, and addFlags runs after it so NEW_TASK survives; swapping the two
     * calls would drop NEW_TASK. loginContext must already be set by a login call.
     */
    void startLoginActivity(int flags, Bundle extras)
    {
        ZHFloateWindow.getInstance().hide();
        Intent intent = new Intent();
        intent.setClass(loginContext, ZHLoginActivity.class);
        intent.setFlags(flags);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginContext.startActivity(intent);
    }

    /**
     * Calls each registered update listener once and then empties the list. Every checkUpdate
     * registration therefore gets exactly one result, whether success or failure.
     */
    void notifyCheckUpdateFailed(ZHErrorInfo info, int resId)
    {
        for (int i = 0; i < updateListeners.size(); i++)
        {
            ((OnCheckUpdateListener)updateListeners.get(i)).onCheckUpdateFailed(info, resId);
        }
        updateListeners.removeAllElements();
    }

    void notifyCheckUpdateSuccess(boolean needUpdate, boolean forceUpdate, boolean testMode)
    {
        for (int i = 0; i < updateListeners.size(); i++)
        {
            ((OnCheckUpdateListener)updateListeners.get(i)).onCheckUpdateSuccess(needUpdate, forceUpdate, testMode);
        }
        updateListeners.removeAllElements();
    }

    /**
     * Central login path. It has three routes: a held-back request while a message dialog is open,
     * a login with an explicit user checked against the current state, and a null-user route that
     * only logs in directly in cloud mode. A refresh request or the default login message can
     * follow.
     */
    private void loginWithInfo(ZHUserInfo userInfo, String channelUserId, OnLoginListener loginListener, boolean defaultLogin, Context context, boolean refresh)
    {
        if (pendingAction == 1)
        {
            // a message dialog is showing, so the login request is kept until it closes
            pendingLogin = new PendingLogin();
            // Only the listener and the context are kept. The user, channel id and refresh flag
            // are not stored, and the replay in attachActivity calls ParamUtils.login with just
            // these two.
            pendingLogin.setLoginListener(loginListener);
            pendingLogin.setContext(context);
        } else
        {
            // Clears any earlier cancel and records the context later used by startLoginActivity.
            loginCancelled = false;
            loginContext = context;
            
            //sdk登录状态回调监听
            addListener(loginListener, loginListeners);
            
            // listeners stays null when nobody is registered, which skips every failure
            // notification below.
            OnLoginListener listeners[] = null;
            if (!loginListeners.isEmpty())
            {
                listeners = getLoginListeners();
            }
            
            if (null != userInfo)
            {
            	synchronized(this)
                {
	            	// Unlike states 4 and 5, state -2 only notifies listeners. The early return
	            	// below covers 4 and 5 only.
	            	if(state == -2 && listeners != null)
		            {
	            			int len = listeners.length;
	                        for (int index = 0; index < len; index++)
	                        {
	                            OnLoginListener listener = listeners[index];
	                            if (listener == null)
	                            {
	                                continue;
	                            }
	                            ZHErrorInfo info = new ZHErrorInfo();
	                            info.code = ErrorCodes.NOT_INITIALIZED;
	                            info.desc = ErrorMessages.NOT_INITIALIZED;
	                            listener.onLoginFailed(info);
	                        }
	            
	            	}
	            	
	            	
	            	// Every registered listener is told, including ones added by earlier calls,
	            	// not just the caller's.
	            	if(state == 5 && listeners != null)
	            	{
		                int len = listeners.length;
		                for (int index = 0; index < len; index++)
		                {
		                    OnLoginListener listener = listeners[index];
		                    if (listener == null)
		                    {
		                        continue;
		                    }
		                    ZHErrorInfo info = new ZHErrorInfo();
                            info.code = ErrorCodes.ALREADY_LOGGED_IN;
                            info.desc = ErrorMessages.ALREADY_LOGGED_IN;
                            listener.onLoginFailed(info);
		                }
	            	}
	                if (state == 4 && listeners != null)
	                {
	                	int len = listeners.length;
	                    for (int index = 0; index < len; index++)
	                    {
	                        OnLoginListener listener = listeners[index];
	                        if (listener == null)
	                        {
	                            continue;
	                        }
	                        ZHErrorInfo info = new ZHErrorInfo();
                            info.code = ErrorCodes.LOGIN_IN_PROGRESS;
                            info.desc = ErrorMessages.LOGIN_IN_PROGRESS;
                            listener.onLoginFailed(info);
	                    }
	                }
	                // Returning here leaves the caller's listener registered, so it still receives
	                // the in-flight or later result.
	                if (state == 5 || state == 4)
	                {
	                    return;
	                }
	                // The old error is cleared and state becomes 4 before the request starts,
	                // because onTaskCompleted accepts a login result only while the state is 4.
	                errorInfo = null;
	                state = 4;	                
	                loginProtocol = new LoginProtocol(application);
		            loginProtocol.setListener(this);
		            loginProtocol.login(userInfo, channelUserId);
            	}
            } else
            {
                // A null user logs in directly only in cloud mode. It reuses or creates the
                // protocol and skips the request if the user is already logged in.
                if (cloudObjEnabled)
                {
                    if (loginProtocol == null)
                    {
                        loginProtocol = new LoginProtocol(application);
                        loginProtocol.setListener(this);
                    }
                    
                    if (state != 5)
                    {
                        state = 4;
                        loginProtocol.login(ZHUserInfo.getInstance(), "");
                    }
                }
            }
            
            // Runs whatever the state before. It forces state 4 so the refresh result is accepted
            // by its branch in onTaskCompleted, which also requires state 4.
            if (refresh)
            {   
            	state = 4;	
                refreshProtocol = new RefreshProtocol(application);
                refreshProtocol.setListener(this);
                RefreshProtocol protocol = refreshProtocol;
                Application app = application;
                HashMap pars = new HashMap();
                pars.put("appInfo", getInstance().appInfo);
                pars.put("devInfo", getInstance().userStateStore);
                pars.put("channelID", getInstance().channel);
                pars.put("netType", ParamUtils.getNetType(app));
                // Millisecond timestamp sent as a decimal string.
                pars.put("timeMillis", (new StringBuilder()).append(System.currentTimeMillis()).toString());
                protocol.request(pars);
            }
            // A non-cloud default login posts message -1, the same one showLoginMessage sends.
            // Without an Application, every listener gets NOT_INITIALIZED, and returning here
            // keeps pendingLogin as it was.
            if (!cloudObjEnabled && defaultLogin)
            {
                if (application != null)
                {
                    handler.obtainMessage(-1).sendToTarget();
                } else
                {
	                if (listeners != null)
	                {
	                    int len = listeners.length;
	                    for (int index = 0; index < len; index++)
	                    {
	                        OnLoginListener listener = listeners[index];
	                        if (listener != null)
	                        {
	                        	ZHErrorInfo info = new ZHErrorInfo();
	                            info.code = ErrorCodes.NOT_INITIALIZED;
	                            info.desc = ErrorMessages.NOT_INITIALIZED;
	                            listener.onLoginFailed(info);
	                        }
	                    }
	                }
	                
                    return;
                }
            }
            // A request that actually ran clears any parked one, so attachActivity will not replay
            // a stale login.
            pendingLogin = null;
        }
    }

    /**
     * Synchronized on the SDK instance. Null and duplicates by equals are ignored, so calling
     * quickLogin twice with one listener registers it once. startInit's null argument is therefore
     * a no-op.
     */
    private synchronized void addListener(Object listener, Vector listeners)
    {
        if (listener != null && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /**
     * When AppInfo2 reports a channel id, the given id is kept and written to the "privilin_sdk"
     * prefs under "initChannelID" with a synchronous commit. Otherwise the last saved id is read
     * back, or "" if none was saved. appInfo must already be set.
     */
    public static void saveChannelId(String channelId, Context context)
    {
        if (getInstance().appInfo.hasChannelId())
        {
            getInstance().channelId = channelId;
            android.content.SharedPreferences.Editor editor = context.getSharedPreferences("privilin_sdk", Context.MODE_PRIVATE).edit();
            editor.putString("initChannelID", getInstance().channelId);
            editor.commit();
        } else
        {
            SharedPreferences s = context.getSharedPreferences("privilin_sdk", Context.MODE_PRIVATE);
            getInstance().channelId = s.getString("initChannelID", "");
        }
    }

    /**
     * Returns false when activity is null or no Application could be taken from it, and true once
     * setup finishes. It builds every protocol, sets state to 2, posts message -2 and then starts
     * InitThread.
     */
    private boolean startInit(Activity activity, AppInfo2 appInfo, boolean landscape)
    {
        boolean initFlag = false;
        if (activity == null)
        {
            return initFlag;
        }
        HMPay.setLogEnable(true);
        // checkFlag and payFlag come from the same check, so they always start equal.
        checkFlag = ParamUtils.checkActivity(activity);
        cloudObjEnabled = ParamUtils.isCloudObjSdk();
        payFlag = ParamUtils.checkActivity(activity);
        setLandscape(landscape);
        initApplication(activity);
        if(application == null)
        {
            return initFlag;
        }

        // The receiver is registered only while messageFilter is null, so a second init does not
        // add another receiver to the Application.
        if (messageFilter == null)
        {
            messageFilter = new IntentFilter();
            messageFilter.addAction((new StringBuilder()).append(application.getPackageName()).append(".message").toString());
            // From API 33 a receiver must declare whether it is exported. NOT_EXPORTED keeps
            // broadcasts from other apps away.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                application.registerReceiver(new MessageBroadcast(this), messageFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                application.registerReceiver(new MessageBroadcast(this), messageFilter);
            }
        }
        userInfoProtocol = new UserInfoProtocol(activity);
        userInfoProtocol.setListener(getInstance());
        // settingsStore is static and is set only here. syncUserAssets, refreshUserAssets and
        // getRedRound all read it, so they depend on startInit having run.
        settingsStore = SettingsStore.getInstance(activity);
        initFloatWindow(activity);
        showTouristLogin = false;
        NetworkUtils.getInstance().init(application);
        ZHEngyptor.init(application);
        // The handler must exist before the obtainMessage calls at the end of this method.
        initHandler(application);        
        getMessageHandler(application);
        
        channel = DeviceUtils.getChannel(application);
        CacheManager.getInstance(application).clear();
        synchronized (this)
        {
            // A null AppInfo2 falls back to one built from the Application. init always passes its
            // own.
            if (appInfo == null)
            {
                this.appInfo = new AppInfo2(application);
            } else
            {
                this.appInfo = appInfo;
            }
            userStateStore = new UserStateStore(application);
            System.out.println((new StringBuilder("zhangsan++++startInit>> ")).append("isCloudObjSDK :: ").append(cloudObjEnabled).toString());
            // Cloud mode sets up MessageSDK with the package name, an empty second argument and
            // the app id, and routes its messages to CloudLoginManager.
            if (cloudObjEnabled)
            {
                MessageSDK.init(this.appInfo.packageName, "", this.appInfo.appId);
                MessageSDK.getInstance(this.appInfo.packageName, "", this.appInfo.appId).setDebug(true);
                CloudLoginManager.init(application);
                MessageSDK.getInstance(this.appInfo.packageName, "", this.appInfo.appId).setMessageHandler(CloudLoginManager.getInstance());
                addListener(null, messageListeners);
            }
            System.out.println((new StringBuilder("zhangsan++++startInit>> ")).append("isCloudObjSDK END======== :: ").toString());
            sessionProtocol = new SessionProtocol(application);
            sessionProtocol.setListener(this);
            assetsProtocol = new AssetsProtocol(application);
            assetsProtocol.setListener(getInstance());
            vipProtocol = new VipProtocol(application);
            vipProtocol.setListener(getInstance());
            reportProtocol = new ReportProtocol(application);
            reportProtocol.setListener(this);
            voucherTotalProtocol = new VoucherTotalProtocol(application);
            voucherTotalProtocol.setListener(this);
            // The pay protocol comes from PayManager, and making this object its listener sends
            // pay results into onTaskCompleted.
            payProtocol = PayManager.getInstance().getProtocols().getPayProtocol();
            payProtocol.setListener(this);
            (new StatisticsProtocol(application)).report("0", "101", "", application);
        }
        // State 2 is set only after every protocol exists, so a login cannot start against
        // half-built fields.
        state = 2;
        handler.obtainMessage(-2).sendToTarget();
        initFlag = true;
        InitThread thread = new InitThread(this, activity);
        thread.start();
        return initFlag;
    }

    /**
     * Stores the Application in the static field that most other methods null-check, and starts
     * PayManager with it.
     */
    private static void initApplication(Activity activity)
    {
        application = activity.getApplication();
        PayManager.getInstance().init(application);
    }

    /**
     * On success it requests the voucher total, marks the user logged in, installs the returned
     * user as ZHUserInfo, saves UserSession and loads the asset counters. On failure it records
     * errorInfo and sets state 6. Either way the state is saved in AppInfo2.
     */
    private void handleLoginResult(ResponseResult result)
    {

        if (result.success)
        {
            VoucherBean bean = new VoucherBean();
            bean.setSearch_type("1");
            bean.setVoucher_type("0");
            // Search type "1" and voucher type "0". The count returns through the
            // voucherTotalProtocol branch and is sent on as message 2.
            voucherTotalProtocol.requestVoucherTotal(bean);
            state = 5;
            
            userInfo = (ZHUserInfo)result.data;
            ZHUserInfo.getInstance().isSupportPrivilinCoin = isSupportPrivilinCoin;
            payUserInfo = ZHPayUserInfo.getInstance();
            payUserInfo.setUserId(userInfo.userId);
            payUserInfo.setLoginToken(userInfo.loginToken);
            payUserInfo.setUserName(userInfo.userName);
            // Replaces the singleton, so every later ZHUserInfo.getInstance() sees the logged-in
            // user.
            ZHUserInfo.setInstance(userInfo);
            UserSession.getInstance().addUser(userInfo);
            UserSession.getInstance().save();
            ZHUserInfo info = ZHUserInfo.getInstance();
            if (!settingsStore.hasRecord(info.userId))
            {
                settingsStore.insertRecord(info.getUserId(), "2", "2", "0", "0");
            }
            info.setRechargeRed(settingsStore.getInt(info.userId, "recharge_red"));
            info.setVoucherNum(settingsStore.getInt(info.userId, "voucher_num"));
            info.setPropNum(settingsStore.getInt(info.userId, "prop_num"));
            info.setVipRedRound(settingsStore.getInt(info.userId, "vip_red"));
            // In cloud mode MessageSDK is also told the new user id.
            if (cloudObjEnabled)
                MessageSDK.getInstance(appInfo.packageName, "", appInfo.appId).setUserID(ZHUserInfo.getInstance().getUserId());
            // Message 9 follows every successful login path. Message 10 follows every failure.
            handler.obtainMessage(9).sendToTarget();
        } else
        {
            state = 6;
            errorInfo = new ZHErrorInfo();
            errorInfo.code = result.code;
            errorInfo.desc = result.message;
            handler.obtainMessage(10).sendToTarget();
            // Cloud mode also forwards the failure to CloudLoginManager, which the refresh branch
            // does not do.
            if (ParamUtils.isCloudObjSdk())
                CloudLoginManager.getInstance().onLoginFailed(errorInfo);
        }
        // Saved so againLoad and attachActivity can restore the state after the process restarts.
        appInfo.state = state;
        appInfo.save();
    }

    /**
     * Synchronized like addListener. A null listener is ignored, and removing an unregistered one
     * changes nothing.
     */
    private synchronized void removeListener(Object listener, Vector listeners)
    {
        if (listener != null)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Stores 0 for landscape and 1 for portrait in the static field read by the receiver and by
     * attachActivity's orientation check.
     */
    private static void setLandscape(boolean isLandscape)
    {
        if (isLandscape)
        {
            orientation = 0;
        } else
        {
            orientation = 1;
        }
    }

    /**
     * Binds the shared float window to this context and sets a listener that holds the application
     * context.
     */
    private void initFloatWindow(Context context)
    {
        floatWindow = ZHFloateWindow.getInstance();
        floatWindow.setContext(context);
        floatWindow.init();
        floatWindow.setListener(new FloatWindowListener(this, context.getApplicationContext()));
    }

    /**
     * Returns false only when all five hold: no recharge red dot, no VIP red dot, voucher count
     * not above the stored count, secureLevel above 1, and no messages. For example, a user with
     * everything cleared but secureLevel 1 still gets true.
     */
    public static boolean getRedRound()
    {
    	boolean flag = true;
        if (ZHUserInfo.getInstance().getRechargeRed() != Integer.parseInt("1")
        		&& ZHUserInfo.getInstance().getVipRedRound() != Integer.parseInt("1") 
        		&& ZHUserInfo.getInstance().getVoucherNum() <= settingsStore.getInt(ZHUserInfo.getInstance().getUserId(),
        				"voucher_num") 
        		&& ZHUserInfo.getInstance().secureLevel > 1 
        		&& ZHUserInfo.getInstance().getMessageTotalNum() <= 0)
            flag = false;
        			 
        return flag;
    }

    public static ZHUserInfo getUserInfo()
    {
        return ZHUserInfo.getInstance();
    }

    /**
     * Builds a new Handler on the context's main looper each time it is called. A null context
     * keeps the previous one.
     */
    private void initHandler(Context context)
    {
        if (context != null)
        {
            handler = new MainHandler(this, context.getMainLooper(), context);
        }
    }

    /**
     * Saves whatever state is current, so callers set the state first. It then drops the token,
     * the pay info and the user singleton, and posts message 1.
     */
    void clearLoginState()
    {
        appInfo.state = state;
        appInfo.save();
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().save();
        payUserInfo = null;
        userInfo = null;
        ZHUserInfo.clearInstance();
        com.privilin.lib.Utils.LogUtils.d((new StringBuilder("send handler : ")).append(handler.hashCode()).toString());
        handler.sendEmptyMessage(1);
    }

    /**
     * Snapshot for the same reason as getLoginListeners.
     */
    MessageListener[] getMessageListeners()
    {
        MessageListener[] listeners = new MessageListener[messageListeners.size()];
        messageListeners.toArray(listeners);
        return listeners;
    }

    public static void setIsLandscape(boolean isLandscape)
    {
        setLandscape(isLandscape);
    }

    /**
     * Synchronized lazy creation, so threads racing on first use still share one instance.
     */
    public static synchronized ZHLoginSDK getInstance()
    {
        if (instance == null)
        {
            instance = new ZHLoginSDK();
        }
        return instance;
    }

    public final boolean isPayFlag()
    {
        return payFlag;
    }

    public final UserStateStore getUserStateStore()
    {
        return userStateStore;
    }

    public final SessionProtocol getSessionProtocol()
    {
        return sessionProtocol;
    }

    public final ReportProtocol getReportProtocol()
    {
        return reportProtocol;
    }

    /**
     * Iterates the live Vector rather than a copy. Listeners stay registered after the callback,
     * unlike update listeners.
     */
    public final void notifyLoginCancel()
    {
        if (!loginCancelListeners.isEmpty())
        {
        	int size = loginCancelListeners.size();
            for (int i = 0; i < size; i++)
            {
                ((OnLoginCancelListener)loginCancelListeners.get(i)).onLoginCancel();
            }
        }
    }

    public final void notifyRegistCancel()
    {
        if (!registCancelListeners.isEmpty())
        {
        	int size = registCancelListeners.size();
            for (int i = 0; i < size; i++)
            {
                ((OnRegistCancelListener)registCancelListeners.get(i)).onRegistCancel();
            }
        }
    }

    public final String getChannel()
    {
        return channel;
    }

    public final String getChannelId()
    {
        return channelId;
    }

    /**
     * Stops both protocols but keeps them. Setting state 2 makes any result that still arrives
     * fail the state==4 checks in onTaskCompleted.
     */
    public final void cancelLogin()
    {
        loginCancelled = true;
        if (loginProtocol != null)
            loginProtocol.stop();
        if (refreshProtocol != null)
            refreshProtocol.stop();
        state = 2;
    }

    public final String getPayCustomService()
    {
        return payCustomService;
    }

    public final String getRegPhone()
    {
        return regPhone;
    }

    /**
     * Posts message -1, the same one a non-cloud default login sends.
     */
    public final void showLoginMessage()
    {
        handler.obtainMessage(-1).sendToTarget();
    }

    /**
     * mainDialog is created in attachActivity, which must have run first.
     */
    public final void showMainDialog()
    {
        mainDialog.initLayout();
        mainDialog.show();
    }

    /**
     * Message 23 is also posted by the VIP branch after its second query.
     */
    public final void sendRefreshMessage()
    {
        Message msg = handler.obtainMessage();
        msg.what = 23;
        msg.sendToTarget();
    }

    public final void sendEmptyRefresh()
    {
        handler.sendEmptyMessage(24);
    }

    /**
     * The result comes back to onTaskCompleted and is posted as message 20 with the data or 21
     * with the error message.
     */
    public final void requestAssets()
    {
        AssetsProtocol protocol = assetsProtocol;
        String userId = ZHUserInfo.getInstance().getUserId();
        HashMap map = new HashMap();
        map.put("userId", userId);
        map.put("appId", getInstance().appInfo.appId);
        protocol.request(map);
    }

    /**
     * Called for each Activity. Without a captured Application it rebuilds the SDK from saved
     * data. When logged in, it reattaches the float window and decides between the red-packet
     * dialog and the float window. Either way it then replays a held-back login.
     */
    public final void attachActivity(Activity activity)
    {
    	this.activity = activity;
        // The dialog is rebuilt when the owner Activity changes. It is shown, laid out and
        // dismissed at once, so a later showMainDialog finds it built.
        if (mainDialog == null || mainDialog.getOwnerActivity() != activity)
        {
            mainDialog = new MainDialog(activity);
            mainDialog.initViews();
            mainDialog.show();
            mainDialog.initLayout();
            mainDialog.dismiss();
        }
        //设置activity
        if (cloudObjEnabled)
        {
            CloudLoginManager.setContext(activity);
        }
        // A null Application means no Activity has yet supplied one in this process, so state
        // comes from AppInfo2 and UserSession rather than from startInit.
        if (application == null) {
	        if (activity != null)
	        {
	            initApplication(activity);
	            initFloatWindow(activity);
	            if (showRedPacket || showFloatWindow)
	            {
	                ZHFloateWindow.getInstance().hide();
	                if (showRedPacket)
	                {
	                    showRedPacket = false;
	                    mainDialog.show();
	                    tipDialog = new TipDialog(activity);
	                    vipProtocol.queryVipInfo(ZHUserInfo.getInstance().getUserId());
	                }
	            }
	            NetworkUtils.getInstance().init(application);
	            // Loads the orientation, state and tourist flag that earlier save calls wrote.
	            appInfo = AppInfo2.load(activity);
	            userSession = UserSession.getInstance().load(activity);
	            orientation = appInfo.orientation;
	            state = appInfo.state;
	            // The tourist option is offered only when checkFlag is false and the device is not
	            // limited.
	            if (!checkFlag && !ParamUtils.isLimitedDevice(getInstance().application))
	            {
	                showTouristLogin = appInfo.showTouristLogin;
	            } else
	            {
	                showTouristLogin = false;
	            }
	            ZHEngyptor.init(application);
	            initHandler(application);
	            getMessageHandler(application);
	            channel = DeviceUtils.getChannel(application);
	            CacheManager.getInstance(application).clear();
		        synchronized (this) {
					userStateStore = new UserStateStore(application);
					sessionProtocol = new SessionProtocol(application);
					sessionProtocol.setListener(this);
					reportProtocol = new ReportProtocol(application);
					reportProtocol.setListener(this);
					payProtocol = PayManager.getInstance().getProtocols().getPayProtocol();
					payProtocol.setListener(this);
					UserSession session = UserSession.getInstance();
					// The first saved user becomes the current user, and its name, id and token
					// are copied into the pay info.
					if (session.getUserList() != null && session.getUserList().size() > 0) {
						userInfo = (ZHUserInfo) session.getUserList().get(0);
		                payUserInfo = ZHPayUserInfo.getInstance();
		                payUserInfo.setUserName(userInfo.userName);
		                payUserInfo.setUserId(userInfo.userId);
		                payUserInfo.setLoginToken(userInfo.loginToken);
		            }
				}
		        
		        saveChannelId(channel, activity);
	        }
        } else {
        	// With an Application already present, only a logged-in state changes the UI here.
        	if (state == 5) {
				floatWindow.attach();
				floatWindow.setContext(activity);
				if(null != userInfoProtocol){
					userInfoProtocol.requestUserInfo();
				}
				
				final SharedPreferences prefs = activity.getSharedPreferences("HMVIP", Context.MODE_PRIVATE);
				boolean visible = prefs.getBoolean("vipVisible", true);

				// The red dot shows if either red flag equals 1 or the live voucher count is
				// higher than the stored one. For example, stored 3 and live 5 gives a dot.
				if (ZHUserInfo.getInstance().getRechargeRed() == Integer.parseInt("1")
						|| ZHUserInfo.getInstance().getVipRedRound() == Integer.parseInt("1")
						|| ZHUserInfo.getInstance().getVoucherNum() > settingsStore.getInt(ZHUserInfo.getInstance().getUserId(),"voucher_num") 
						) {
					floatWindow.setRedRound(true);
				} else {
					floatWindow.setRedRound(false);
				}
				floatWindow.invalidate();
				
				// orientation 1 expects portrait and any other value expects landscape. Only when
				// the device matches, a red packet or float window was requested and cloud mode is
				// off is the float window hidden. For example, orientation 0 on a landscape device
				// with showRedPacket set clears the flag, shows the dialog and queries VIP info.
				if (application.getResources().getConfiguration().orientation == (orientation != 1 ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT)
                        && (showRedPacket || showFloatWindow) && !cloudObjEnabled) {
					ZHFloateWindow.getInstance().hide();
					if (showRedPacket) {
						showRedPacket = false;
						mainDialog.show();
						tipDialog = new TipDialog(activity);
						vipProtocol.queryVipInfo(ZHUserInfo.getInstance().getUserId());
					}
				} else {
					floatWindow.show();
				}
			}
        }
        // Value 2 replays the parked login. pendingAction is reset first, so one replay happens
        // per parked request.
        if (pendingAction == 2)
        {
            PendingLogin pl = getInstance().pendingLogin;
            getInstance().pendingAction = 0;
            if (pl != null)
            {
                ParamUtils.login(pl.getLoginListener(), pl.getContext());
            }
        }
    }

    /**
     * The handler must already exist. init guarantees this only when startInit got far enough to
     * create it. Message 13 carries resId in arg1 and the boxed checkLocalMode in obj, and the
     * answer reaches the listener through the updateProtocol branch.
     */
    public final void checkUpdate(Context context, OnCheckUpdateListener updateListener, boolean checkLocalMode, int resId)
    {
        addListener(updateListener, updateListeners);
        updateProtocol = new UpdateProtocol(context);
        updateProtocol.setListener(getInstance());
        updateContext = context;
        Message msg = handler.obtainMessage();
        msg.what = 13;
        msg.arg1 = resId;
        msg.obj = Boolean.valueOf(checkLocalMode);
        msg.sendToTarget();
    }

    public final void setUserInfo(ZHUserInfo zhuserInfo)
    {
        userInfo = zhuserInfo;
    }

    /**
     * Public form of loginWithInfo with defaultLogin false, so it never posts message -1.
     */
    public final void loginWithInfo(ZHUserInfo zhuserInfo, String phoneNum, OnLoginListener onLoginListener, Context context, boolean refresh)
    {
        loginWithInfo(zhuserInfo, phoneNum, onLoginListener, false, context, refresh);
    }

    public final void setAppInfo2(AppInfo2 appInfo2)
    {
        appInfo = appInfo2;
    }

    public final void addLoginCancelListener(OnLoginCancelListener listener)
    {
        addListener(listener, loginCancelListeners);
    }

    public final void addLoginListener(OnLoginListener listener)
    {
        addListener(listener, loginListeners);
    }

    /**
     * Null user, default login and no refresh: non-cloud mode only posts message -1, and cloud
     * mode logs in with the current ZHUserInfo.
     */
    public final void quickLogin(OnLoginListener loginListener, Context context)
    {
        loginWithInfo(null, "", loginListener, true, context, false);
    }

    public final void addRegistCancelListener(OnRegistCancelListener listener)
    {
        addListener(listener, registCancelListeners);
    }

    public final void setSwitching(boolean val)
    {
        switching = val;
    }

    /**
     * Runs checkUpdate even when startInit returned false, and returns startInit's result.
     */
    public final boolean init(Activity activity, String channelId, boolean isLandScape, OnCheckUpdateListener updateListener, boolean checkLocalMode, int resId)
    {
    	System.out.println((new StringBuilder("zhangsan++++init>> ")).append("activity :: ").append(activity).toString());
    	System.out.println((new StringBuilder("zhangsan++++init>> ")).append("onInitListener :: ").append((Object) null).toString());
        AppInfo2 appInfo = new AppInfo2(activity, channelId);
        boolean look = startInit(activity, appInfo, isLandScape);
        checkUpdate(activity, updateListener, checkLocalMode, resId);
        return look;
    }

    /**
     * Repeats the restore done by attachActivity when no Application is present. It does not
     * recreate the session, report or pay protocols and does not touch the dialogs.
     */
    public final void againLoad(Activity activity)
    {
        if (activity != null)
        {
            initApplication(activity);
            initFloatWindow(activity);
            NetworkUtils.getInstance().init(application);
            appInfo = AppInfo2.load(activity);
            userSession = UserSession.getInstance().load(activity);
            orientation = appInfo.orientation;
            state = appInfo.state;
            if (!checkFlag && !ParamUtils.isLimitedDevice(getInstance().application))
            {
                showTouristLogin = appInfo.showTouristLogin;
            } else
            {
                showTouristLogin = false;
            }
            ZHEngyptor.init(application);
            initHandler(application);
            getMessageHandler(application);
            channel = DeviceUtils.getChannel(application);
            CacheManager.getInstance(application).clear();
            synchronized (this)
            {
                userStateStore = new UserStateStore(application);
                if (userSession.getUserList() != null && userSession.getUserList().size() > 0)
                {
                    userInfo = (ZHUserInfo)userSession.getUserList().get(0);
                    payUserInfo = ZHPayUserInfo.getInstance();
                    payUserInfo.setUserName(userInfo.userName);
                    payUserInfo.setUserId(userInfo.userId);
                    payUserInfo.setLoginToken(userInfo.loginToken);
                }
            }
            saveChannelId(channel, activity);
        }
    }

    /**
     * Dispatches by comparing the finished task with the stored protocol fields. The first
     * matching branch wins, so the order of the tests matters.
     */
    @Override
    public final void onTaskCompleted(AsyncTask asyncTask, ResponseResult result)
    {
        // A login result counts only while state is 4. After cancelLogin or a logout the state is
        // 2 and the result is dropped.
        if (loginProtocol == asyncTask && state == 4)
        {
            handleLoginResult(result);
        } else
        if (asyncTask instanceof TouristLoginProtocol 
        		&& state == 4)
        {
            handleLoginResult(result);
        } else
        if (refreshProtocol == asyncTask 
        		&& state == 4) 
        {
            // Mirrors a successful login, but uses syncUserAssets with "1" defaults and does not
            // save UserSession.
            if (result.success)
            {
                state = 5;
                userInfo = (ZHUserInfo)result.data;
                ZHUserInfo.getInstance().isSupportPrivilinCoin = isSupportPrivilinCoin;
                payUserInfo = ZHPayUserInfo.getInstance();
                payUserInfo.setUserId(userInfo.userId);
                payUserInfo.setLoginToken(userInfo.loginToken);
                payUserInfo.setUserName(userInfo.userName);
                syncUserAssets();
                if (cloudObjEnabled)
                {
                    MessageSDK.getInstance(appInfo.packageName, "", appInfo.appId).setUserID(ZHUserInfo.getInstance().getUserId());
                }
                handler.obtainMessage(9).sendToTarget();
            } else
            {
                state = 6;
                errorInfo = new ZHErrorInfo();
                errorInfo.code = result.code;
                errorInfo.desc = result.message;
                handler.obtainMessage(10).sendToTarget();
            }
            appInfo.state = state;
            appInfo.save();
        } else
        if (assetsProtocol == asyncTask)
        {
            if (result.success)
            {
                Message msg = handler.obtainMessage();
                msg.obj = result.data;
                msg.what = 20;
                msg.sendToTarget();
            } else
            {
                Message msg = handler.obtainMessage();
                msg.obj = result.message;
                msg.what = 21;
                msg.sendToTarget();
            }
        } else
        if (vipProtocol == asyncTask)
        {
            if (result.success)
            {
                // If getAliNoPwdAuth is "0", the first success queries again and counts 1, and a
                // second "0" posts 23 and resets the count. Any other value posts 22 and resets.
                // For example, "0" then "1" gives one extra query, then message 22.
                if ("0".equals(ZHUserInfo.getInstance().getAliNoPwdAuth()) && aliAuthCount <= 0)
                {
                    vipProtocol.queryVipInfo(ZHUserInfo.getInstance().getUserId());
                    aliAuthCount++;
                } else
                if ("0".equals(ZHUserInfo.getInstance().getAliNoPwdAuth()) && aliAuthCount == 1)
                {
                    Message msg = handler.obtainMessage();
                    msg.what = 23;
                    msg.sendToTarget();
                    aliAuthCount = 0;
                } else
                {
                    Message msg = handler.obtainMessage();
                    msg.what = 22;
                    msg.sendToTarget();
                    aliAuthCount = 0;
                }
            } else
            {
                Message msg = handler.obtainMessage();
                msg.obj = result.message;
                msg.what = 21;
                msg.sendToTarget();
                // The failure runnable goes through activity, which must have been set by
                // attachActivity.
                activity.runOnUiThread(new VipFailRunnable(this));
            }
        } else
        if (payProtocol == asyncTask)
        {
            // A successful pay result also logs the user in and saves the session. A failed one is
            // not handled here.
            if (result.success)
            {
                state = 5;
                userInfo = (ZHUserInfo)result.data;
                payUserInfo = ZHPayUserInfo.getInstance();
                payUserInfo.setUserId(userInfo.userId);
                payUserInfo.setLoginToken(userInfo.loginToken);
                payUserInfo.setUserName(userInfo.userName);
                UserSession.getInstance().addUser(userInfo);
                UserSession.getInstance().save();
                syncUserAssets();
                handler.obtainMessage(9).sendToTarget();
                appInfo.state = state;
                appInfo.save();
            }
        } else
        if (asyncTask == null)
        {
            // Both outcomes return the state to 2. Success copies isSupportPrivilinCoin from the
            // returned user, and failure keeps the error. Message -2 follows either way.
            synchronized (this)
            {
                if (result.success)
                {
                    userInfo = (ZHUserInfo)result.data;
                    isSupportPrivilinCoin = userInfo.isSupportPrivilinCoin;
                    state = 2;
                } else
                {
                    state = 2;
                    errorInfo = new ZHErrorInfo();
                    errorInfo.code = result.code;
                    errorInfo.desc = result.message;
                }
            }

            if (asyncTask != null)
                ((UpdateProtocol) asyncTask).reset();
            handler.obtainMessage(-2).sendToTarget();
        } else
        if (asyncTask == reportProtocol)
        {
            // The session is saved again only when logged in and the returned userName equals the
            // current user's name.
            if (state == 5 && result.success)
            {
                HashMap strings = (HashMap)result.data;
                if (ZHUserInfo.getInstance().getUserName() != null && strings.get("userName") != null && ZHUserInfo.getInstance().getUserName().equals(strings.get("userName")))
                {
                    UserSession.getInstance().addUser(userInfo);
                    UserSession.getInstance().save();
                }
            }
        } else
        if (asyncTask == sessionProtocol && (state == 2 || state == 6) && result.success)
        {
            try
            {
                synchronized (this)
                {
                    userInfo = (ZHUserInfo)result.data;
                    ZHUserInfo.getInstance().isSupportPrivilinCoin = isSupportPrivilinCoin;
                    payUserInfo = ZHPayUserInfo.getInstance();
                    payUserInfo.setUserName(ZHUserInfo.getInstance().userName);
                    payUserInfo.setUserId(ZHUserInfo.getInstance().userId);
                    payUserInfo.setLoginToken(ZHUserInfo.getInstance().loginToken);
                    syncUserAssets();
                    state = 5;
                    UserSession.getInstance().addUser(ZHUserInfo.getInstance());
                    UserSession.getInstance().save();
                }
                handler.obtainMessage(9).sendToTarget();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else
        if (asyncTask == updateProtocol)
        {
            if (result.success)
            {
                isSupportPrivilinCoin = ZHUserInfo.getInstance().isSupportPrivilinCoin;
                HashMap map = (HashMap)result.data;
                // isForceUpdate, isTestMode and isDataExsit must all be present, because unboxing
                // a missing Boolean throws.
                boolean isForceUpdate = ((Boolean)map.get("isForceUpdate")).booleanValue();
                String version = (String)map.get("version");
                
                
                boolean isTestMode = ((Boolean)map.get("isTestMode")).booleanValue();
                boolean isDataExsit = ((Boolean)map.get("isDataExsit")).booleanValue();
                webViewUrl = (String)map.get("app_webview_url");
                String clientData = (String)map.get("clientData");
                List infos = (List)map.get("messageInfos");
                HashMap result2 = new HashMap();
                result2.put("isForceUpdate", Boolean.valueOf(isForceUpdate));
                result2.put("isTestMode", Boolean.valueOf(isTestMode));
                result2.put("isDataExsit", Boolean.valueOf(isDataExsit));
                boolean isNeedUpdate;
                // Test mode always needs an update. Otherwise the version is compared only when
                // isDataExsit is set, and false is used when it is not. For example, test mode off
                // with data present and a newer server version gives true.
                if (isTestMode)
                {
                    isNeedUpdate = isTestMode;
                } else
                {
                    if (isDataExsit)
                        isNeedUpdate = ParamUtils.isNewVersion(application, version);
                    else
                        isNeedUpdate = false;
                }
                result2.put("clientData", clientData);
                result2.put("app_webview_url", webViewUrl);
                result2.put("isNeedUpdate", Boolean.valueOf(isNeedUpdate));
                result2.put("messageInfos", infos);
                phone = (String)map.get("phone");
                payCustomService = (String)map.get("pay_custom_service");
                regPhone = (String)map.get("regPhone");
                TelephonyManager tm = (TelephonyManager)application.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY)
                {
                    if (!regPhone.equals(""))
                    {
                    }
                }
                if (!android.os.Build.MODEL.equals("Droid4X")) {
                	ParamUtils.isLimitedDevice(getInstance().application);
                }
                // Limited devices never get the tourist option or the isShowWXLogin option,
                // whatever the server sends.
                if (ParamUtils.isLimitedDevice(getInstance().application)) {
                	showTouristLogin = false;
                } else {
                	showTouristLogin = ((Boolean)map.get("isShowTouristLogin")).booleanValue();
                }
                if (ParamUtils.isLimitedDevice(getInstance().application)) {
                	showWXLogin = false;
                } else {
                	showWXLogin = ((Boolean)map.get("isShowWXLogin")).booleanValue();
                }
                // Saved so the restore paths read the same flags after a restart.
                appInfo.showTouristLogin = showTouristLogin;
                appInfo.showWXLogin = showWXLogin;
                appInfo.save();
                // Success sends message 12 with the rebuilt map. Failure sends message 11 with the
                // whole result.
                Message msg1 = handler.obtainMessage();
                msg1.what = 12;
                msg1.obj = result2;
                msg1.sendToTarget();
            } else
            {
                Message msg2 = handler.obtainMessage();
                msg2.what = 11;
                msg2.obj = result;
                msg2.sendToTarget();
            }
        } else if (asyncTask == voucherTotalProtocol) {
            if (result.success) {

                // The total arrives as a decimal string, and text that is not a number makes
                // parseInt throw.
                String voucherNum = (String) result.data;
                ZHUserInfo.getInstance().setVoucherNum(Integer.parseInt(voucherNum));
                userInfo = ZHUserInfo.getInstance();
                // Sent on messageHandler, not handler, as message 2.
                Message msg2 = messageHandler.obtainMessage();
                msg2.what = 2;
                messageHandler.sendMessage(msg2);
			}
		}else if (asyncTask == userInfoProtocol) {
				if (result.success) {
					// Posted to run on the handler's thread.
					handler.post(new UserInfoRunnable(this));
				}
        }
    }

    public final void setShowFloatWindow(boolean show)
    {
        showFloatWindow = show;
    }

    /**
     * Created once, on the first context's main looper. Later calls return it and ignore their
     * context.
     */
    public final synchronized Handler getMessageHandler(Context context)
    {
        if (messageHandler == null)
        {
            messageHandler = new MessageHandler(this, context.getMainLooper());
        }
        return messageHandler;
    }

    public final String getPhone()
    {
        return phone;
    }

    public final int getStatus()
    {
        return state;
    }

    public final void setChannel(String c)
    {
        channel = c;
    }

    @Override
    public final void onTaskStarted()
    {
    }

    public final void setChannelId(String cId)
    {
        channelId = cId;
    }

    public final boolean isLogined()
    {
        return state == 5;
    }

    @Override
    public final void onTaskCancelled()
    {
    }

    /**
     * Cloud mode returns false without touching the state. Otherwise the result of performLogout
     * is returned.
     */
    public final boolean logOut()
    {
        if (ParamUtils.isCloudObjSdk())
        {
            return false;
        } else
        {
            return performLogout();
        }
    }

    /**
     * Logs in with externally supplied credentials, storing them in ZHUserInfo and the UserSession
     * token. Unlike loginWithInfo it does not check the current state, so it can restart a login
     * that is already running.
     */
    public final void login(Context context, String userName, String userId, String token)
    {
        ZHUserInfo.getInstance().setLocalUserName(userName);
        ZHUserInfo.getInstance().setUserId(userId);
        UserSession.getInstance().setToken(token);
        loginContext = context;
        loginCancelled = false;
        state = 4;
        // Rebuilds the handler from this context so the result messages have a Looper even without
        // startInit.
        initHandler(context);
        if (loginProtocol != null)
        {
            loginProtocol.reset();
            loginProtocol.setListener(this);
            loginProtocol.login(ZHUserInfo.getInstance(), "");
        } else
        {
            loginProtocol = new LoginProtocol(context);
            loginProtocol.setListener(this);
            loginProtocol.login(ZHUserInfo.getInstance(), "");
        }
    }

    /**
     * mainDialog must already exist, so attachActivity has to run before the first pause.
     */
    public final void onPause()
    {
        if (floatWindow != null)
            floatWindow.hide();
        if (mainDialog.isDialogShowing()) {
            mainDialog.dismiss();
        }
    }

    public final boolean isSwitching()
    {
        return switching;
    }

    public final boolean isCloudObj()
    {
        return cloudObjEnabled;
    }

    public final void setCloudObjSDK(boolean enabled)
    {
        cloudObjEnabled = enabled;
    }

    public final  void removeLoginCancelListener(OnLoginCancelListener listener)
    {
        removeListener(listener, loginCancelListeners);
    }

    public final  void removeLoginListener(OnLoginListener listener)
    {
        removeListener(listener, loginListeners);
    }

    public final  void removeRegistCancelListener(OnRegistCancelListener listener)
    {
        removeListener(listener, registCancelListeners);
    }

    public final boolean isShowFloatWindow()
    {
        return showFloatWindow;
    }

    /**
     * Overwrites three fields of the existing AppInfo2 in place, so appInfo must already be set.
     * channel is replaced too.
     */
    public final  void setAppInfo(AppInfo appInfo)
    {
        this.appInfo.appId = appInfo.getApp_id();
        this.appInfo.packageName = appInfo.getPackage_name();
        this.appInfo.appVersion = appInfo.getApp_version();
        channel = appInfo.getChannel();
    }

    public final  void setOnTokenExpireListener(OnTokenExpireListener listener)
    {
        tokenExpireListener = listener;
    }

    public final  void setStatus(int status)
    {
        state = status;
    }

    /**
     * Cloud mode does nothing. Otherwise it logs out and starts a default login with no listener,
     * which posts message -1.
     */
    public final  void switchAccount(Context context)
    {
        if (ParamUtils.isCloudObjSdk())
        {
            return;
        } else
        {
            performLogout();
            loginWithInfo(null, "", null, true, context, false);
            return;
        }
    }

    public final boolean isShowRedPacket()
    {
        return showRedPacket;
    }

    public final void enableRedPacket()
    {
        showRedPacket = true;
    }

    public final OnTokenExpireListener getTokenExpireListener()
    {
        return tokenExpireListener;
    }

    /**
     * Returns the UserSession singleton and caches it in userSession.
     */
    public final UserSession getSettingsStore()
    {
        userSession = UserSession.getInstance();
        return userSession;
    }

    /**
     * The login held back while a message dialog is open. It keeps only the listener and the
     * context.
     */
    private PendingLogin pendingLogin;
    /**
     * 0 means nothing pending, 1 is set when the message dialog is started, and 2 makes
     * attachActivity replay pendingLogin.
     */
    public int pendingAction = 0;
    private boolean showRedPacket;
    private boolean payFlag;
    private boolean switching = false;
    private IntentFilter messageFilter;
    ZHUserInfo userInfo; 
    /**
     * Static, 0 landscape and 1 portrait, restored from AppInfo2 on the restore paths.
     */
    public static int orientation = 1;
    ZHPayUserInfo payUserInfo;
    
    public final ZHErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public final AppInfo2 getAppInfo() {
		return appInfo;
	}

	private static ZHLoginSDK instance;
    /**
     * Static and set only by initApplication. Null means no Activity has passed through init,
     * againLoad or attachActivity.
     */
    static Application application;
    SplashDialog splashDialog;
    public static String webViewUrl;
    AppInfo2 appInfo;
    MainDialog mainDialog;
    ZHFloateWindow floatWindow;
    private boolean showFloatWindow;
    Activity activity;
    /**
     * Static, set only in startInit, and read by the static asset helpers.
     */
    static SettingsStore settingsStore;
    /**
     * Static and set from server flags, but forced false on limited devices.
     */
    public static boolean showTouristLogin;
    public static boolean showWXLogin;
    private OnTokenExpireListener tokenExpireListener;
    boolean checkFlag = false;
    public static boolean loginFlag;
    private Handler messageHandler;
    Handler handler;
    ZHErrorInfo errorInfo;
    private String phone = "";
    private String payCustomService = "";
    private String regPhone = "";
    /**
     * Each Vector is changed through the synchronized helpers, and the login and message lists are
     * copied before use.
     */
    Vector messageListeners = new Vector<>();
    Vector updateListeners = new Vector<>();
    Vector loginListeners = new Vector<>();
    private Vector loginCancelListeners = new Vector<>();
    private Vector registCancelListeners = new Vector<>();
    String channel = "";
    private String channelId = "";
    public String assistPackage = "me.privilin.androidassist";
    public String privilinPackage = "com.elsavex";
    private UserStateStore userStateStore;
    /**
     * Starts at -2 until startInit or a restore path sets it, and -2 makes loginWithInfo report
     * NOT_INITIALIZED.
     */
    int state = -2;
    private AssetsProtocol assetsProtocol;
    /**
     * Counts the extra VIP query made while getAliNoPwdAuth is "0". It is 0 or 1 and reset after
     * the follow-up message.
     */
    private int aliAuthCount;
    private VipProtocol vipProtocol;
    private ReportProtocol reportProtocol;
    private LoginProtocol loginProtocol;
    private VoucherTotalProtocol voucherTotalProtocol;
    private RefreshProtocol refreshProtocol;
    private SessionProtocol sessionProtocol;
    private UserInfoProtocol userInfoProtocol;
    private PayProtocol payProtocol;
    UpdateProtocol updateProtocol;
    TipDialog tipDialog;
    boolean cloudObjEnabled = false;
    boolean loginCancelled = false;
    long time;
    Context loginContext;
    Context updateContext;
    /**
     * Copied into ZHUserInfo after each login and refreshed from the update and null-task results.
     */
    public boolean isSupportPrivilinCoin = true;
    UserSession userSession;

}
