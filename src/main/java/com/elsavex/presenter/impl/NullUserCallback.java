/*
 * Handles the BindMobileRequest reply from registerWithCode. Success clears loading and calls
 * showUserInfo with a null bean, ignoring the response data, so the view has to accept null there.
 * Failure forwards the code and message to showError.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class NullUserCallback implements RequestCallback {
    private final LoginPresenter presenter;

    NullUserCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().showUserInfo((HMUserInfoBean) null);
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
