/*
 * Delivers the GetMyInviteCodeRequest result from VerifyCodePresenter.sendVerifyCode. On success
 * the response data goes to onInviteCodesLoaded as a list. On failure the code and message go to
 * onLoadError. Both happen only while isViewAttached reports a view.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

import java.util.List;

class VerifyCodeCallback implements RequestCallback {
    final VerifyCodePresenter presenter;

    VerifyCodeCallback(VerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        // Attachment is tested with isViewAttached, where the other callbacks here test getView
        // for null.
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);

            // The payload is cast to a raw List and passed to onInviteCodesLoaded unchecked.
            List commentList = (List) info.getData();

            presenter.getView().onInviteCodesLoaded(commentList);
        }
    }

    @Override
    public void onFailure(ResponseInfo info) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);

            presenter.getView().onLoadError(info.getCode(), info.getMessage());
        }
    }
}
