/*
 * Delivers the result of the message-list request that MessageCenterPresenter.loadDetail enqueues.
 * When the presenter's showProgress flag is set, either path first clears the loading indicator,
 * matching how loadDetail raised it. It then passes the payload to showSystemMessages, or the code
 * and message to onLoadError.
 */
package com.elsavex.presenter.download;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

import java.util.List;

class DetailCallback implements RequestCallback {
    final MessageCenterPresenter presenter;

    DetailCallback(MessageCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (presenter.isViewAttached()) {
            if (presenter.showProgress) {
                presenter.getView().setLoading(false);
            }
        }

        // The payload is cast to a raw List; a null payload casts to null and reaches
        // showSystemMessages as null.
        List comments = (List) response.getData();
        if (presenter.isViewAttached()) {
            presenter.getView().showSystemMessages(comments);
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        if (presenter.isViewAttached()) {
            if (presenter.showProgress) {
                presenter.getView().setLoading(false);
            }
        }

        if (presenter.isViewAttached()) {
            presenter.getView().onLoadError(data.getCode(), data.getMessage());
        }
    }
}
