package com.elsavex.presenter.account;

import android.app.Activity;
import android.content.Context;

import com.elsavex.model.enums.SecurityCodeType;
import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback2.LoginView;

/**
 * 描述：登录、注册Presenter接口
 */
public interface SecurityPresenter extends BasePresenter<LoginView> {
    /**
     * 用户登录
     * @param context
     * @param loginFromData
     * @param isNonPassword
     */
    void loginWithWeixin(Context context, Activity loginFromData, boolean isNonPassword);
    /**
     * 获取的时间戳
     * @param context
     * @param timeZone
     * @param timeStamp
     */
    void submitInviteCode(Context context, String timeZone, long timeStamp);

    /**
     * 手机号登录
     * @param context
     * @param phoneNumber
     * @param securityCode
     */
    void login(Context context, String phoneNumber, String securityCode);

    /**
     * 用户注册
     * @param context
     * @param phoneNumber
     * @param securityCode
     * @param passWord
     */
    void register(Context context, String phoneNumber, String securityCode, String passWord);

    /**
     * 发送验证码
     * @param context
     * @param phoneNumber
     * @param timeZone
     * @param timeStamp
     * @param securityCodeType
     */
    void verifySecurityCode(Context context, String phoneNumber, String timeZone, String timeStamp,
                          SecurityCodeType securityCodeType);
    /**
     * 重置密码
     * @param context
     * @param phoneNumber
     * @param securityCode
     * @param newPassword
     * @param reNewPassword
     * @param accounted
     */
    void registerWithCode(Context context, String phoneNumber, String securityCode, String newPassword, String reNewPassword, String accounted);
    /**
     * 绑定手机
     * @param context
     * @param phoneNumber
     * @param securityCode
     * @param md5Token
     */
    void loginByPassword(Context context, String phoneNumber, String securityCode, String md5Token);
}
