/*
 * Relays the outcome of the request started by BindPresenter.updateNickname to the attached view.
 * On success it clears loading and reports bind success. On failure it clears loading and forwards
 * the server code and message to showError.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class BindCallback implements RequestCallback {
    private final BindPresenter presenter;

    BindCallback(BindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().onBindSuccess();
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
