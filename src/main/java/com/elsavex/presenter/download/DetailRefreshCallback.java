package com.elsavex.presenter.download;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

/**
 * The response body is not used; success only triggers hideLoading.
 */
class DetailRefreshCallback implements RequestCallback {
    final MessageCenterPresenter presenter;

    DetailRefreshCallback(MessageCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        // Failures use the same onLoadError path as loadDetail.
        if (presenter.isViewAttached()) {
            presenter.getView().onLoadError(data.getCode(),data.getMessage());
        }
    }
}
