/*
 * Reports the outcome of a loadCloudAppList request to a DownloadPresenterImpl's view, carrying
 * the list position given at creation.
 */
package com.elsavex.helper.impl;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class ItemCallback implements RequestCallback {

	DownloadPresenterImpl presenter;
	int position;

	ItemCallback(DownloadPresenterImpl presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		if (this.presenter.isViewAttached()) {
			// Only the position is reported on success, and the response data is not read.
			presenter.getView().onItemSuccess(this.position);
		}
	}

	@Override
	public void onFailure(ResponseInfo responseInfo) {
		if (this.presenter.isViewAttached()) {
			this.presenter.getView().onItemError(responseInfo.getCode(), responseInfo.getMessage());
		}
	}
}
