/*
 * Turns a successful search-app response into a page of results for the AppSearchListView, or
 * forwards the error code and message on failure.
 */
package com.elsavex.helper.impl;

import com.elsavex.model.entity.HMSearchResultListBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class SearchAppCallback implements RequestCallback {

	SearchPresenterImpl presenter;

	SearchAppCallback(SearchPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		HMSearchResultListBean data = (HMSearchResultListBean) responseInfo.getData();
		// Passes the app list, current page, total page and recommended list unpacked from the
		// HMSearchResultListBean. A null data object would throw here.
		this.presenter.view.showPageResult(data.getAppList(), data.getCurrentPage(), data.getTotalPage(), data.getRecommendedAppList());
	}

	@Override
	public void onFailure(ResponseInfo responseInfo) {
		this.presenter.view.showPageError(responseInfo.getCode(), responseInfo.getMessage());
	}
}
