/*
 * Reports the result of the ForgetPasswordRequest sent by LoginPresenter.loginByPassword to the
 * view's reset-specific outputs. Success calls onResetSuccess and failure calls showResetError
 * with the server code and message. Loading is cleared first in both cases when a view is
 * attached.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class ResetCallback implements RequestCallback {
    private final LoginPresenter presenter;

    ResetCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().onResetSuccess();
        }
    }

    @Override
    public void onFailure(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().showResetError(info.getCode(), info.getMessage());
        }
    }
}
