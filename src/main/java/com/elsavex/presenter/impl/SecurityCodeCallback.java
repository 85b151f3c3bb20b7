/*
 * Reports the GetSecurityCodeRequest result from LoginPresenter.verifySecurityCode. Success clears
 * loading and calls onSecurityCodeSent. Failure clears loading and passes the code and message to
 * showSecurityCodeError. Nothing is reported when getView returns null.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class SecurityCodeCallback implements RequestCallback {
    private final LoginPresenter presenter;

    SecurityCodeCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().onSecurityCodeSent();
        }
    }

    @Override
    public void onFailure(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().showSecurityCodeError(info.getCode(), info.getMessage());
        }
    }
}
