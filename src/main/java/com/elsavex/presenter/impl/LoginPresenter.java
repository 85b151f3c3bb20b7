/*
 * Presenter behind the login screen: each public action puts the attached view into loading,
 * builds one request with a callback bound to this presenter, and enqueues it. The callbacks then
 * clear loading and report back. Username login, registration, invite-code login and mobile
 * binding also send the xgToken stored in UserPreferences. Weixin login takes two network steps:
 * loginWithWeixin fetches the app credentials, WeixinInfoCallback passes them to authorizeWeixin,
 * and WeixinAuthListener then either shows the authorized data or logs in with it, depending on
 * the bind flag.
 */
package com.elsavex.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.elsavex.R;
import com.elsavex.model.enums.SecurityCodeType;
import com.elsavex.user.request.BindMobileRequest;
import com.elsavex.user.request.ForgetPasswordRequest;
import com.elsavex.user.request.GetSecurityCodeRequest;
import com.elsavex.user.request.GetWeixinContentRequest;
import com.elsavex.user.request.MobileRegisterRequest;
import com.elsavex.user.request.UserLoginRequest;
import com.elsavex.user.request.UserLoginWithInviteCodeRequest;
import com.elsavex.presenter.account.SecurityPresenter;
import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.ui.callback2.LoginView;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginPresenter extends BasePresenterImpl<LoginView> implements SecurityPresenter {
    public LoginPresenter(LoginView view) {
        super(view);
    }

    @Override
    public void loginWithWeixin(Context context, Activity activity, boolean bind) {
        if (getView() != null) {
            getView().setLoading(true);
        }

        // createWXAPI with a null app id is used here only to ask whether the Weixin app is
        // installed. If it is not, loading is cleared at once, a localized error with code -1 is
        // shown, and no request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (!api.isWXAppInstalled()) {
            if (getView() != null) {
                getView().setLoading(false);
                getView().showError(-1,
                        context.getString(R.string.weixin_not_installed));
            }
        } else {
            GetWeixinContentRequest request =
                    new GetWeixinContentRequest(context, new WeixinInfoCallback(this, context, activity,
                            bind));
            request.enqueue(context);
        }
    }

    /**
     * Called by WeixinInfoCallback with the decrypted app key and secret. If either is blank,
     * nothing happens, so the loading state that callback cleared stays off and the view receives
     * no further call.
     */
    void authorizeWeixin(Context context, Activity activity, String appKey,
            String secretKey, final boolean bind) {
        if (!StringUtils.isBlank(appKey) && !StringUtils.isBlank(secretKey)) {
            if (getView() != null) {
                getView().setLoading(true);
            }

            // The platform keys are registered before doOauthVerify starts Weixin authorization on
            // the given activity. Its outcome arrives in WeixinAuthListener.
            PlatformConfig.setWeixin(appKey, secretKey);
            UMShareAPI.get(context).doOauthVerify(activity, SHARE_MEDIA.WEIXIN,
                    new WeixinAuthListener(this, bind, context));
        }
    }

    @Override
    public void submitInviteCode(Context context, String phone, long verifyCodeId) {
        if (getView() != null) {
            getView().setLoading(true);
        }

        // Read on every call, so the request carries whatever token UserPreferences holds at that
        // moment.
        String xgToken = UserPreferences.getInstance().getXgToken();

        UserLoginWithInviteCodeRequest request =
                new UserLoginWithInviteCodeRequest(context, phone, xgToken, verifyCodeId,
                        new UsernameCallback(this));
        request.enqueue(context);
    }

    /**
     * Sends the phone, new password and code as a ForgetPasswordRequest. ResetCallback reports
     * through onResetSuccess or showResetError instead of the login outputs.
     */
    @Override
    public void loginByPassword(Context context, String phone, String password, String code) {
        if (getView() != null) {
            getView().setLoading(true);
        }

        ForgetPasswordRequest request =
                new ForgetPasswordRequest(context, phone, password, code, new ResetCallback(this));
        request.enqueue(context);
    }

    @Override
    public void login(Context context, String userName, String password) {
        if (getView() != null) {
            getView().setLoading(true);
        }

        String xgToken = UserPreferences.getInstance().getXgToken();

        UserLoginRequest request =
                new UserLoginRequest(context, userName, password, xgToken,
                        new LoginByNameCallback(this, userName));
        request.enqueue(context);
    }

    @Override
    public void register(Context context, String userName, String password, String code) {
        if (getView() != null) {
            getView().setLoading(true);
        }

        String xgToken = UserPreferences.getInstance().getXgToken();

        MobileRegisterRequest request =
                new MobileRegisterRequest(context, userName, password, code, xgToken,
                        new LoginByPhoneCallback(this, userName));
        request.enqueue(context);
    }

    @Override
    public void registerWithCode(Context context, String verifyCode, String phone,
            String password, String code, String userName) {
        if (getView() != null) {
            getView().setLoading(true);
        }

        String xgToken = UserPreferences.getInstance().getXgToken();

        // Argument order differs from the method's: phone comes before verifyCode here. Success is
        // reported through NullUserCallback, which shows no user bean.
        BindMobileRequest request =
                new BindMobileRequest(context, phone, verifyCode, password, code, userName, xgToken,
                        new NullUserCallback(this));
        request.enqueue(context);
    }

    @Override
    public void verifySecurityCode(Context context, String phone, String verifyCode, String uuid,
            SecurityCodeType type) {
        if (getView() != null) {
            getView().setLoading(true);
        }

        GetSecurityCodeRequest request =
                new GetSecurityCodeRequest(context, uuid, type, phone, verifyCode,
                        new SecurityCodeCallback(this));
        request.enqueue(context);
    }
}
