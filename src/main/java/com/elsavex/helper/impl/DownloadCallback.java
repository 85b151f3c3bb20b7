/*
 * Relays the result of an app detail request to the view of a DownloadPresenterImpl, passing along
 * the flag chosen when the request was made.
 */
package com.elsavex.helper.impl;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class DownloadCallback implements RequestCallback {

	DownloadPresenterImpl presenter;
	/**
	 * Set from downloadApp's jumpToDetail argument and echoed unchanged to onAppInfo or onError.
	 */
	boolean installAfter;

	DownloadCallback(DownloadPresenterImpl presenter, boolean installAfter) {
		this.presenter = presenter;
		this.installAfter = installAfter;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// Delivery is dropped if the view was collected or detached.
		if (this.presenter.isViewAttached()) {
			HMAppInfoBean data = (HMAppInfoBean) responseInfo.getData();
			this.presenter.getView().onAppInfo(data, this.installAfter);
		}

	}

	@Override
	public void onFailure(ResponseInfo responseInfo) {
		if (this.presenter.isViewAttached()) {
			this.presenter.getView().onError(responseInfo.getCode(), responseInfo.getMessage(), this.installAfter);
		}

	}
}
