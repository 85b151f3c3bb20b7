package com.elsavex.presenter.account;

import android.content.Context;

import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback2.BindView;

/**
 * 描述：绑定Presenter接口
 */
public interface PaymentPresenter extends BasePresenter<BindView> {
    /**
     * 绑定账号
     * @param context
     * @param accountID
     * @param phoneNumber
     * @param securityCode
     * @param token
     */
    void updateNickname(Context context, long accountID, String phoneNumber, String securityCode, String token);
    /**
     * 解绑账号
     * @param context
     * @param phoneNumber
     * @param securityCode
     * @param token
     */
    void uploadHead(Context context, String phoneNumber, String securityCode, String token);
}
