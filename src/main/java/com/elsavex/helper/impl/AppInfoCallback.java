/*
 * Relays the result of an app info request to the view of a DownloadPresenterImpl. It always
 * passes false as the last argument, where DownloadCallback passes its stored flag.
 */
package com.elsavex.helper.impl;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class AppInfoCallback implements RequestCallback {

	DownloadPresenterImpl presenter;

	AppInfoCallback(DownloadPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// Delivery is skipped when the weakly held view has been collected or detached.
		if (this.presenter.isViewAttached()) {
			HMAppInfoBean data = (HMAppInfoBean) responseInfo.getData();
			this.presenter.getView().onAppInfo(data, false);
		}

	}

	@Override
	public void onFailure(ResponseInfo responseInfo) {
		if (this.presenter.isViewAttached()) {
			this.presenter.getView().onError(responseInfo.getCode(), responseInfo.getMessage(), false);
		}

	}
}
