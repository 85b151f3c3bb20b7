/*
 * Completes the registration started by LoginPresenter.register. On success the returned
 * HMUserInfoBean gets the user name passed to register as its local user name, then is shown. On
 * failure the code and message go to showError.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class LoginByPhoneCallback implements RequestCallback {
    private final LoginPresenter presenter;
    private final String userName;

    LoginByPhoneCallback(LoginPresenter presenter, String userName) {
        this.presenter = presenter;
        this.userName = userName;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        HMUserInfoBean bean = (HMUserInfoBean) info.getData();

        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            // Set only while a view is attached, because the bean is not used otherwise.
            bean.setLocalUserName(userName);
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
