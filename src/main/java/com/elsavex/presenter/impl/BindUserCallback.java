/*
 * Handles the reply to uploadHead's request. On success it casts the response data to
 * HMUserInfoBean and passes it to the view's showUserInfo. On failure it sends the code and
 * message to showBindUserError rather than the general showError.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class BindUserCallback implements RequestCallback {
    private final BindPresenter presenter;

    BindUserCallback(BindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        HMUserInfoBean bean = (HMUserInfoBean) info.getData();

        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().showUserInfo(bean);
        }
    }

    @Override
    public void onFailure(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().showBindUserError(info.getCode(), info.getMessage());
        }
    }
}
