/*
 * Delivers the reply to the request sent by CloudPlayPresenter.notifyPayResult to its view, either
 * as a remaining time or as an error code and message.
 */
package com.elsavex.helper.impl.cloud;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

/**
 * @描述：剩余云玩时长回调
 */

class RemainTimeCallback implements RequestCallback {

    final CloudPlayPresenter presenter;
    /**
     * Mirrors the isLoading flag of notifyPayResult, so loading is cleared only when that call set
     * it.
     */
    final boolean loader;

    RemainTimeCallback(CloudPlayPresenter presenter, boolean loader) {
        this.presenter = presenter;
        this.loader = loader;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // The data is cast to Long before the attach check, so other types throw
        // ClassCastException even when no view is attached; null data reaches onRemainTime as
        // null.
        Long remainTime = (Long) responseInfo.getData();
        if (presenter.isViewAttached()) {
            if (loader) {
                presenter.getView().setLoading(false);
            }
            presenter.getView().onRemainTime(remainTime);
        }
    }

    @Override
    public void onFailure(ResponseInfo e) {
        if (presenter.isViewAttached()) {
            if (loader) {
                presenter.getView().setLoading(false);
            }
            presenter.getView().onRemainTimeFailed(e.getCode(), e.getMessage());
        }
    }
}
