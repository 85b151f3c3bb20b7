/*
 * Receives a rank-list page and has RankListPresenterImpl assign top-three rankings, using the
 * DataGetType captured when the request was made. It then passes the list to onDataLoaded;
 * failures go to onLoadError.
 */
package com.elsavex.presenter.ranklist;

import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.network.callback.RequestCallback;

class RankListCallback implements RequestCallback {

    final RankListPresenterImpl presenter;
    final DataGetType type;

    RankListCallback(RankListPresenterImpl presenter, DataGetType type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        HMItemListBean result = (HMItemListBean) response.getData();
        // A null payload leads to no view call at all, neither data nor error.
        if (result != null && presenter.isViewAttached()) {
            HMItemListBean listBean = presenter.assignRanking(result, type);
            presenter.getView().onDataLoaded(listBean);
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        if (presenter.isViewAttached()) {
            presenter.getView().onLoadError(data.getCode(), data.getMessage());
        }
    }

}
