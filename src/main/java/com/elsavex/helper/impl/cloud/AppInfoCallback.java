/*
 * Handles the reply to the request sent by CloudGameListPresenter.saveAppInfo. On either outcome
 * it clears the loading state the presenter set, then reports delete success or the error code and
 * message, but only while a view is still attached.
 */
package com.elsavex.helper.impl.cloud;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

/**
 * @描述：保存游戏信息结果回调
 */

class AppInfoCallback implements RequestCallback {
    final CloudGameListPresenter presenter;

    AppInfoCallback(CloudGameListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);

            presenter.getView().onDeleteSuccess();
        }
    }

    @Override
    public void onFailure(ResponseInfo e) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
            presenter.getView().onDeleteError(e.getCode(), e.getMessage());
        }
    }
}
