/*
 * Receives the result of the request sent by CloudGameListPresenter.loadAppList and passes the
 * loaded list, or the error code and message, to the view; nothing is delivered once the view has
 * detached.
 */
package com.elsavex.helper.impl.cloud;

import com.elsavex.model.entity.cloudplay.CloudGameListBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

/**
 * @描述：云游戏列表加载回调
 */

class CloudGameListCallback implements RequestCallback {
    final CloudGameListPresenter presenter;

    CloudGameListCallback(CloudGameListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        if (presenter.isViewAttached()) {
            // The response data is cast to CloudGameListBean, so data of any other type throws
            // ClassCastException here.
            CloudGameListBean data = (CloudGameListBean) responseInfo.getData();
            presenter.getView().onGameListLoaded(data);
        }
    }

    @Override
    public void onFailure(ResponseInfo e) {
        if (presenter.isViewAttached()) {
            presenter.getView().onLoadError(e.getCode(),e.getMessage());
        }
    }
}
