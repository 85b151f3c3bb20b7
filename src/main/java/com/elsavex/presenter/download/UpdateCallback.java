/*
 * Stores the response to DownloadPresenter.loadIgnored's query as ignoredUpdates and shows it, or
 * clears loading and reports through showIgnoredError. Unlike LocalAppCallback, the list is stored
 * without dropping downloaded apps.
 */
package com.elsavex.presenter.download;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

import java.util.List;

class UpdateCallback implements RequestCallback {
    final DownloadPresenter presenter;

    UpdateCallback(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // This is set even when the view is detached, so later loadIgnored calls show the cached
        // list instead of querying. A null payload keeps the previous list.
        presenter.updateLoaded = true;

        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);

            if (response.getData() != null) {
                List<HMAppInfoBean> updateApps = (List<HMAppInfoBean>) response.getData();
                presenter.ignoredUpdates = updateApps;
            }

            presenter.getView().showIgnoredUpdates(presenter.ignoredUpdates);
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
        }

        if (presenter.isViewAttached()) {
            presenter.getView().showIgnoredError(data.getCode(), data.getMessage());
        }
    }
}
