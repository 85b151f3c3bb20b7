/*
 * Reports the result of a statistics upload. Success passes the flag given at request time to
 * onResult, and failure passes the code and message to onStatisticsError. The response payload is
 * not read.
 */
package com.elsavex.presenter.download;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class StatisticsCallback implements RequestCallback {
    final StatisticsPresenterImpl presenter;
    /**
     * Used only on success. Failures always go to onStatisticsError, whatever this flag is.
     */
    final boolean visible;

    StatisticsCallback(StatisticsPresenterImpl presenter,boolean show) {
        this.presenter = presenter;
        this.visible = show;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (presenter.isViewAttached()) {
            presenter.getView().onResult(visible);
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        if (presenter.isViewAttached()) {
            presenter.getView().onStatisticsError(data.getCode(), data.getMessage());
        }
    }
}
