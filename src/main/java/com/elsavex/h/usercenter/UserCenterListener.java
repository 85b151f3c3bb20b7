/*
 * Serves as the single listener that the manager passes to the payment SDK for coin queries,
 * payments, login results and token expiry. Coin and payment events go on to whichever listeners
 * the manager currently holds, and are dropped when none is set. A successful SDK login copies the
 * manager's pending user bean into UserPreferences before telling the caller. Logout and token
 * expiry clear local data, and token expiry may restart the login flow.
 */
package com.elsavex.h.usercenter;

import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHPayUserInfo;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.callback.OnGetHMCoinListener;
import com.privilin.loginplugin.callback.OnLoginListener;
import com.privilin.loginplugin.callback.OnTokenExpireListener;
import com.privilin.payPlugin.callback.OnPayListener;
import com.privilin.payPlugin.infos.ZHPayOrderInfo;
import com.elsavex.util.Logger;
import com.elsavex.util.UserPreferences;

class UserCenterListener implements OnGetHMCoinListener, OnLoginListener, OnTokenExpireListener, OnPayListener {

    final UserCenterManager manager;

    UserCenterListener(UserCenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetHMCoinFailed(ZHErrorInfo zhErrorInfo) {
        // Coin results reach only the listener set by the last getHMCoins call.
        if (this.manager.hmCoinListener != null) {
            this.manager.hmCoinListener.onGetHMCoinFailed(zhErrorInfo);
        }
    }

    @Override
    public void onGetHMCoinSuccess(ZHUserInfo zhUserInfo) {
        if (this.manager.hmCoinListener != null) {
            this.manager.hmCoinListener.onGetHMCoinSuccess(zhUserInfo);
        }
    }

    @Override
    public void onLogOut() {
        Logger.debug("UserCenterUtils", "onLogOut");

        if (this.manager.activity != null) {
            // logout always clears the manager's bean; when a user id is stored, it also clears
            // the stored credentials and logs out of the SDK.
            UserCenterManager.logout(this.manager.activity);
        }

        if (this.manager.callback != null) {
            this.manager.callback.onLogout();
        }
    }

    @Override
    public void onLoginFailed(ZHErrorInfo zhErrorInfo) {
        Logger.info("UserCenterUtils", "onLoginFailed");

        this.manager.userInfo = null;

        if (this.manager.callback != null) {
            // The SDK error supplies no numeric code here, so -1 is passed along with its
            // description text.
            this.manager.callback.onLoginError(-1, zhErrorInfo.desc);
        }
    }

    @Override
    public void onLoginSuccess(ZHPayUserInfo zhPayUserInfo) {
        Logger.info("UserCenterUtils", "onLoginSuccess");

        // Needs manager.userInfo, which handleLoginResult sets before the SDK login; with no
        // activity attached, nothing is saved and the callback is not told.
        if (this.manager.activity != null) {
            // 保存用户信息
            UserPreferences.getInstance().setUserId(this.manager.userInfo.getAppUserId());
            UserPreferences.getInstance().setMobile(this.manager.userInfo.getMobile());
            UserPreferences.getInstance().setAccount(this.manager.userInfo.getLoginName());
            // The stored privilin value and token are what openUserCenterFull later sends as
            // username and password to re-authenticate without the login screen.
            UserPreferences.getInstance().setUserPrivilin(this.manager.userInfo.getUserId());
            UserPreferences.getInstance().setLoginToken(this.manager.userInfo.getToken());
            UserPreferences.getInstance().setSecureLevel(this.manager.userInfo.getLevelId());
            UserPreferences.getInstance().setLocalUserName(this.manager.userInfo.getLocalUserName());

            UserPreferences.getInstance().setVip(this.manager.userInfo.getVipLevel());

            UserPreferences.getInstance().setMoney(this.manager.userInfo.getMoney());
            UserPreferences.getInstance().setUserHeadIcon(this.manager.userInfo.getHeadIcon());
            UserPreferences.getInstance().setUserNickName(this.manager.userInfo.getNickName());
            UserPreferences.getInstance().setLoginCount(this.manager.userInfo.getLoginCount());
            UserPreferences.getInstance().setSafeLevel(this.manager.userInfo.getSafeLevel());

            if (this.manager.callback != null) {
                this.manager.callback.onLoginSuccess(this.manager.userInfo);
            }
        }
    }

    @Override
    public void onPayFailed(ZHPayOrderInfo zhPayOrderInfo, ZHErrorInfo zhErrorInfo) {
        // Likewise, payment results go to the listener from the last pay call.
        if (this.manager.payListener != null) {
            this.manager.payListener.onPayFailed(zhPayOrderInfo, zhErrorInfo);
        }
    }

    @Override
    public void onPaySuccess(ZHPayOrderInfo zhPayOrderInfo) {
        if (this.manager.payListener != null) {
            this.manager.payListener.onPaySuccess(zhPayOrderInfo);
        }
    }

    @Override
    public void tokenExpired() {
        Logger.debug("UserCenterUtils", "tokenExpired");

        if (this.manager.activity != null) {
            UserCenterManager.logout(this.manager.activity);
        }

        if (this.manager.callback != null) {
            this.manager.callback.onLogout();
        }

        // 当token过期之后，使用该标识来判断是否启动登录界面
        if (this.manager.autoRelogin && this.manager.activity != null) {
            // Reopens the login flow with the cloud-play and register flags reset to false;
            // openUserCenter sets autoRelogin back to true.
            UserCenterManager.openUserCenter(this.manager.landscape, this.manager.activity, this.manager.callback, false,
                    this.manager.showLoading, false);
        }
    }
}
