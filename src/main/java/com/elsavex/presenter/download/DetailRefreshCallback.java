package com.elsavex.presenter.download;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

/**
 * The response body is not used; success only triggers showRefreshed.
 */
class DetailRefreshCallback implements RequestCallback {
    final MessageCenterPresenter presenter;

    DetailRefreshCallback(MessageCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (presenter.isViewAttached()) {
            presenter.getView().showRefreshed();
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        // Failures use the same showError path as loadDetail.
        if (presenter.isViewAttached()) {
            presenter.getView().showError(data.getCode(),data.getMessage());
        }
    }
}
