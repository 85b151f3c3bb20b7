/*
 * On success the returned HMUserInfoBean has its own login name copied into its local user name
 * before being shown, because submitInviteCode passes no user name to this callback. On failure
 * the code and message go to showError.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

/**
 * Handles the UserLoginWithInviteCodeRequest reply sent by submitInviteCode.
 */
class UsernameCallback implements RequestCallback {
    private final LoginPresenter presenter;

    UsernameCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        HMUserInfoBean bean = (HMUserInfoBean) info.getData();

        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            // Unlike LoginByNameCallback, the local user name here comes from the server's bean,
            // not from user input.
            bean.setLocalUserName(bean.getLoginName());
            presenter.getView().showUserInfo(bean);
        }
    }

    @Override
    public void onFailure(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().showError(info.getCode(), info.getMessage());
        }
    }
}
