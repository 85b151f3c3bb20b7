/*
 * Passes the result of CheckUpdateRequest to the view: the payload, cast to UpdateInfoBean, goes
 * to onUpdateInfo, and a failure's code and message go to onError. Nothing is delivered while the
 * view is detached.
 */
package com.elsavex.presenter.download;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.model.entity.system.UpdateInfoBean;
import com.elsavex.network.callback.RequestCallback;

class UpdateInfoCallback implements RequestCallback {
    final UpdateInfoPresenter presenter;

    UpdateInfoCallback(UpdateInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (presenter.isViewAttached()) {
            UpdateInfoBean info = (UpdateInfoBean) response.getData();
            presenter.getView().onUpdateInfo(info);
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        if (presenter.isViewAttached()) {
            presenter.getView().onError(data.getCode(),data.getMessage());
        }
    }

}
