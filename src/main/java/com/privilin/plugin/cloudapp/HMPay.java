/*
 * Static entry point for a host app. Most methods forward to the ZHLoginSDK singleton, PayManager,
 * ParamUtils or a manager these return. The class keeps no state of its own, and setLogEnable only
 * sets LogUtils.logEnabled. Session state such as the login flag, user info and token lives in
 * those singletons, so results here depend on earlier init and login calls. Some calls check that
 * state first: the user centre needs a login and an unblocked state, recharge and the coin query
 * also need user info with a non-zero secureLevel, and openVip throws when there is no user id.
 */
package com.privilin.plugin.cloudapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privilin.lib.Utils.LogUtils;
import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.activities.ZHVipPrivilegeActivity;
import com.privilin.loginplugin.storage.SettingsStore;
import com.privilin.loginplugin.callback.OnCheckUpdateListener;
import com.privilin.loginplugin.callback.OnGetHMCoinListener;
import com.privilin.loginplugin.callback.OnLoginCancelListener;
import com.privilin.loginplugin.callback.OnLoginListener;
import com.privilin.loginplugin.callback.OnRegistCancelListener;
import com.privilin.loginplugin.callback.OnTokenExpireListener;
import com.privilin.payPlugin.ParamUtils;
import com.privilin.payPlugin.PayManager;
import com.privilin.payPlugin.callback.OnCheckOrderListener;
import com.privilin.payPlugin.callback.OnGetActivityListener;
import com.privilin.payPlugin.callback.OnPayCancelListener;
import com.privilin.payPlugin.callback.OnPayListener;
import com.privilin.payPlugin.manager.ActivityManager;
import com.privilin.payPlugin.manager.HMCoinManager;

public class HMPay
{
	/**
	 * Values for the checkUpdateFailedShowType parameter of init and checkUpdate; these shorts
	 * widen to int when passed.
	 */
	public final static short CHECKUPDATE_FAILED_SHOW_NONE = 0x01;
	public final static short CHECKUPDATE_FAILED_SHOW_SURE = 0x02;
	public final static short CHECKUPDATE_FAILED_SHOW_CANCLEANDSURE = 0x03;
	
	/**
	 * @return 获取SDK版本号
	 */
	public static String getVersion()
	{
		return "1.1.9.7";
	}
	
	/**
	 * 初始化SDK
	 * @param checkUpdateFailedShowType 检查更新失败时，提示对话框的类型 CHECKUPDATE_FAILED_SHOW_NONE、CHECKUPDATE_FAILED_SHOW_SURE 或 CHECKUPDATE_FAILED_SHOW_CANCLEANDSURE
	 */
	public static boolean init(Activity activity, boolean isTest, String gameToken, OnCheckUpdateListener checkUpdateListener, boolean isLandscape, int checkUpdateFailedShowType) 
	{
		// Writes straight to standard output, so setLogEnable does not affect this line.
		System.out.println("devuser++++ZHPay__init>> activity :: " + activity);
		// ZHLoginSDK.init takes gameToken before isTest, the reverse of this method's parameter
		// order; its boolean result is returned as is.
		return ZHLoginSDK.getInstance().init(activity, gameToken, isTest, checkUpdateListener, isLandscape, checkUpdateFailedShowType);
	}
	
	/**
	 * 启动用户中心
	 * @return 已启动返回true，未登录或当前不可启动返回false
	 */
	public static boolean startUserCenter(Context activity)
	{
		// Checks run in order: login first, then ParamUtils.isBlocked(). true is returned only
		// after saveChannelId(null, activity) has run and the user centre (MainDialog) shows.
		if (!ZHLoginSDK.getInstance().isLogined())
		{
			return false;
		}
		if (ParamUtils.isBlocked())
		{
			return false;
		}
		ZHLoginSDK.getInstance().saveChannelId(null,activity);
		ZHLoginSDK.getInstance().showMainDialog();
		return true;
	}
	
	/**
	 * 检查更新
	 * @param checkUpdateListener 检查更新过程的侦听器
	 * @param checkUpdateFailedShowType 检查更新失败时，提示对话框的类型 CHECKUPDATE_FAILED_SHOW_NONE、CHECKUPDATE_FAILED_SHOW_SURE 或 CHECKUPDATE_FAILED_SHOW_CANCLEANDSURE
	 */
	public static void checkUpdate(Context context, OnCheckUpdateListener checkUpdateListener, boolean isLandscape, int checkUpdateFailedShowType)
	{
		ZHLoginSDK.getInstance().checkUpdate(context, checkUpdateListener, isLandscape, checkUpdateFailedShowType);
	}
	
	/**
	 * 用户登录
	 */
	public static void login(Context activity, OnLoginListener listener)
	{
		// Goes through ParamUtils with a listener, unlike the name-and-password overload below,
		// which calls ZHLoginSDK directly without one.
		ParamUtils.login(listener, activity);
	}
	
	public static void login(Context context, String userName, String psw, String icon)
	{
		ZHLoginSDK.getInstance().login(context, userName, psw, icon);
	}
	
	/**
	 * 注销当前登录用户
	 */
	public static boolean logOut()
	{
		return ZHLoginSDK.getInstance().logOut();
	}

	/**
	 * 重新加载
	 */
	public static void againLoad(Activity activity){
		ZHLoginSDK.getInstance().againLoad(activity);
	}
	/**
	 * 检查订单
	 */
	public static void checkOrder(String token, OnCheckOrderListener listener)
	{
		// No login check is made here; the token is handed on as given.
		PayManager.getInstance().getOrderManager().checkOrder(token, listener);
	}
	
	/**
	 * 获取活动信息，结果在回调中返回
	 * @return 无法获取时返回false
	 */
	public static boolean getActivity(OnGetActivityListener activityListener)
	{
		ActivityManager mActivityManager = PayManager.getInstance().getActivityManager();
		// With a null manager no request is sent and the listener is not called here. true only
		// means the request was handed on.
		if (mActivityManager == null)
		{
			return false;
		}
		mActivityManager.requestActivity(activityListener);
		return true;
	}
	
	/**
	 * 打开充值界面
	 * @return 未登录时返回false
	 */
	public static boolean recharge(Context activity)
	{
		// User info must be present, its secureLevel non-zero and the user logged in. The context
		// is cast to Activity, so any other Context type throws ClassCastException.
		if (ZHLoginSDK.getInstance().getUserInfo() != null && ZHLoginSDK.getInstance().getUserInfo().secureLevel != 0 && isLogined())
		{
			PayManager.getInstance().getRechargeManager().startRecharge((Activity) activity);
			return true;
		}
		
		return false;
	}
	
	/**
	 * 获取红点
	 */
	public static boolean getRedRound()
	{
		return ZHLoginSDK.getInstance().getRedRound();
	}
	
	/**
	 * 获取用户平台币
	 */
	public static float getHMCoins(OnGetHMCoinListener listener, Context context)
	{
		if (ZHLoginSDK.getInstance().getUserInfo() != null && ZHLoginSDK.getInstance().getUserInfo().secureLevel != 0 && isLogined())
		{
			// The returned number is read from the user info right after the request is issued,
			// not taken from that request.
			new HMCoinManager(context).requestHMCoins(listener);
			return ZHLoginSDK.getInstance().getUserInfo().getPrivilinMoney();
		}
		
		// 0f is also the value for a real zero balance, so the return value alone does not tell a
		// refused call from an empty balance.
		return 0f;
	}

	/**
	 * 开通VIP
	 */
	public static void openVip(Activity activity)
	{
		// A missing login, or a null or empty user id, ends in an unchecked RuntimeException, so
		// callers should check isLogined first.
		if (!isLogined() || ZHUserInfo.getInstance().getUserId() == null || "".equals(ZHUserInfo.getInstance().getUserId()))
		{
			throw new RuntimeException("User not logged in ！");
		}
		Intent intent = new Intent(activity, ZHVipPrivilegeActivity.class);
		// The page address is the VIP_PRIVILEGE_URL base with the user id appended.
		intent.putExtra("url", ProtocolType.VIP_PRIVILEGE_URL + ZHUserInfo.getInstance().getUserId());
		intent.putExtra("title", ParamUtils.getString(activity, "zh_vip_privilege_layout"));
		activity.startActivity(intent);
		
		// After launch, the user's vip_red setting is saved as 2 and the in-memory red-round flag
		// is set to the same 2, so the stored and live values agree.
		SettingsStore.getInstance(activity).saveUserSetting(ZHUserInfo.getInstance().getUserId(), "2", "vip_red");
		ZHUserInfo.getInstance().setVipRedRound(Integer.parseInt("2"));
	}
	
	/**
	 * 设置登录回调
	 */
	public static void setLoginListener(OnLoginListener loginListener)
	{
		// Calls addLoginListener, so pair each registration with removeLoginListener to unregister
		// it.
		ZHLoginSDK.getInstance().addLoginListener(loginListener);
	}
	
	public static void removeLoginListener(OnLoginListener loginListener)
	{
		ZHLoginSDK.getInstance().removeLoginListener(loginListener);
	}
	
	/**
	 * 设置注册取消回调
	 */
	public static void setRegistCancelListener(OnRegistCancelListener registListener)
	{
		ZHLoginSDK.getInstance().addRegistCancelListener(registListener);
	}
	
	public static void removeRegistCancelListener(OnRegistCancelListener registListener) 
	{
		ZHLoginSDK.getInstance().removeRegistCancelListener(registListener);
	}
	
	/**
	 * 设置登陆取消回调
	 */
	public static void setLoginCancelListener(OnLoginCancelListener loginCancelListener)
	{
		ZHLoginSDK.getInstance().addLoginCancelListener(loginCancelListener);
	}
	
	public static void removeLoginCancelListener(OnLoginCancelListener loginCancelListener)
	{
		ZHLoginSDK.getInstance().removeLoginCancelListener(loginCancelListener);
	}
	
	/**
	 * 设置支付取消回调
	 */
	public static void setPayCancelListener(OnPayCancelListener payCancelListener)
	{
		PayManager.getInstance().setPayCancelListener(payCancelListener);
	}
	
	public static void removePayCancelListener(OnPayCancelListener payCancelListener)
	{
		PayManager.getInstance().removePayCancelListener(payCancelListener);
	}
	
	/**
	 * 设置日志输出
	 */
	public static void setLogEnable(boolean isEnabled)
	{
		LogUtils.logEnabled = isEnabled;
	}

	/**
	 * 获取用户信息
	 */
	public static ZHUserInfo getUserInfo()
	{
		// Falls back to the ZHUserInfo singleton when the SDK holds no user info.
		if (ZHLoginSDK.getInstance().getUserInfo() == null)
		{
			return ZHUserInfo.getInstance();
		}
		else
		{
			return ZHLoginSDK.getInstance().getUserInfo();
		}
	}
	
	/**
	 * 发起支付
	 * @param payOrderInfo 订单信息
	 * @param payListener 支付回调
	 */
	public static void pay(PayUserOrderInfo payOrderInfo, Activity activity, OnPayListener payListener) 
	{
		// The order details go to ParamUtils.pay unchanged; no login check is made here.
		ParamUtils.pay(payOrderInfo, activity, payListener);
	}
	
	/**
	 * 是否是已登录
	 */
	public static boolean isLogined()
	{
		return ZHLoginSDK.getInstance().isLogined();
	}

	/**
	 * 切换账号
	 */
	public static void switchAccount(Context activity)
	{
		ZHLoginSDK.getInstance().switchAccount(activity);
	}
	
	/**
	 * 设置令牌过期回调
	 */
	public static void setOnTokenExpireListener(OnTokenExpireListener tokenListener)
	{
		ZHLoginSDK.getInstance().setOnTokenExpireListener(tokenListener);
	}
	
	/**
	 * 设置App数据
	 */
	public static void setAppInfo(AppInfo appInfo)
	{
		ZHLoginSDK.getInstance().setAppInfo(appInfo);
	}

	/**
	 * 暂停
	 */
	public static void onPause(){
		ZHLoginSDK.getInstance().onPause();
	}

	/**
	 * 恢复
	 */
	public static void onResume(Activity activity){
		ZHLoginSDK.getInstance().attachActivity(activity);
	}

	public static String getToken(){
		// Read from the SDK's settings store, not from the user info object.
		return ZHLoginSDK.getInstance().getSettingsStore().getToken();
	}

	/**
	 * 设置是否使用云游戏SDK
	 */
	public static void setCloudObjSDK(boolean status)
	{
		ZHLoginSDK.getInstance().setCloudObjSDK(status);
	}
	
	/**
	 * 设置是否为横屏游戏
	 */
	public static void setIsLandscape(boolean isLandscape)
	{
		ZHLoginSDK.getInstance().setIsLandscape(isLandscape);
	}
}
