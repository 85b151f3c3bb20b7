/*
 * Reports the outcome of the request sent by CloudPlayFeedbackPresenter.submitFeedback. It clears
 * the loading state and calls the success method or the error method with code and message, and
 * does nothing once the view has detached.
 */
package com.elsavex.helper.impl.cloud;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

/**
 * @描述：云玩反馈提交结果回调
 */

class FeedbackSubmitCallback implements RequestCallback {

    final CloudPlayFeedbackPresenter presenter;

    FeedbackSubmitCallback(CloudPlayFeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
            presenter.getView().onSubmitSuccess();
        }
    }

    @Override
    public void onFailure(ResponseInfo e) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
            presenter.getView().onSubmitError(e.getCode(), e.getMessage());
        }
    }
}
