/*
 * Passes the strategy fetched by CloudPlayPresenter.startPayTimer, or the failure code and
 * message, to the view after clearing the loading state that call set; a detached view receives
 * nothing.
 */
package com.elsavex.helper.impl.cloud;

import com.elsavex.model.entity.cloudplay.HMCloudPlayStrategyBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

/**
 * @描述：云玩策略回调
 */

class StrategyCallback implements RequestCallback {

    final CloudPlayPresenter presenter;

    StrategyCallback(CloudPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {

        // The cast happens before the attach check, so data of another type throws
        // ClassCastException whether or not a view is attached.
        HMCloudPlayStrategyBean strategyBean = (HMCloudPlayStrategyBean) responseInfo.getData();
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
            presenter.getView().onStrategyLoaded(strategyBean);
        }
    }

    @Override
    public void onFailure(ResponseInfo e) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
            presenter.getView().onStrategyFailed(e.getCode(), e.getMessage());
        }
    }
}
