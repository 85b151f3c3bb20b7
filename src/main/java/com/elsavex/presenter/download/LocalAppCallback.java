/*
 * Handles the response to the pending-update query from DownloadPresenter.loadUpdates. On success
 * it drops entries whose version DownloadManager reports as already downloaded, then stores the
 * rest as pendingUpdates and shows them. On failure it clears loading and reports through
 * showPendingError.
 */
package com.elsavex.presenter.download;

import com.elsavex.manager.DownloadManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.network.callback.RequestCallback;

import java.util.List;

class LocalAppCallback implements RequestCallback {
    final DownloadPresenter presenter;

    LocalAppCallback(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo data) {
        // This is set before the attachment check, so a response that arrives while the view is
        // detached still stops later loadUpdates calls from querying again. pendingUpdates is
        // replaced only when the view is attached.
        presenter.localLoaded = true;

        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);

            // A null payload keeps the previous pendingUpdates, which is still shown.
            if (data.getData() != null) {
                List<HMAppInfoBean> updateApps = (List<HMAppInfoBean>) data.getData();
                HMAppInfoBean bean;
                LocalAppStatus status;
                // The list is walked from the end so that remove(bean) does not skip the entry
                // after a removed one.
                for (int i = updateApps.size() - 1; i >= 0; i--) {
                    bean = updateApps.get(i);
                    // 判断是否已下载
                    status = DownloadManager.getInstance().getLocalAppStatus(bean.getAppId(),
                        bean.getPkg(), bean.getVersion());
                    if (status == LocalAppStatus.DOWNLOADED) {
                        updateApps.remove(bean);
                    }
                }
                presenter.pendingUpdates = updateApps;
            }

            presenter.getView().showPendingUpdates(presenter.pendingUpdates);
        }
    }

    @Override
    public void onFailure(ResponseInfo data) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
        }

        if (presenter.isViewAttached()) {
            presenter.getView().showPendingError(data.getCode(), data.getMessage());
        }
    }
}
