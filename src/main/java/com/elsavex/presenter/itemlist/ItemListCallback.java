/*
 * Relays the GetSpecialDetailRequest result to the DetailView. The payload, cast to
 * HMItemListBean, goes to onDataLoaded, and failures go to onLoadError, each only while the view
 * is attached.
 */
package com.elsavex.presenter.itemlist;

import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class ItemListCallback implements RequestCallback {
    final ItemListPresenter presenter;

    ItemListCallback(ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // The cast happens before the attachment check, and a null payload reaches onDataLoaded as
        // null.
        HMItemListBean result = (HMItemListBean) response.getData();
        if (presenter.isViewAttached()) {
            presenter.getView().onDataLoaded(result);
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        if (presenter.isViewAttached()) {
            presenter.getView().onLoadError(data.getCode(), data.getMessage());
        }
    }
}
