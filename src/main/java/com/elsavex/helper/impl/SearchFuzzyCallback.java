/*
 * Turns a successful fuzzy search response into the app list and suggestion shown by the
 * AppSearchListView, or forwards the error code and message on failure.
 */
package com.elsavex.helper.impl;

import com.elsavex.model.entity.HMSearchResultListBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class SearchFuzzyCallback implements RequestCallback {

	SearchPresenterImpl presenter;

	SearchFuzzyCallback(SearchPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		HMSearchResultListBean data = (HMSearchResultListBean) responseInfo.getData();
		// No attachment check is made, and view is read straight from the presenter.
		this.presenter.view.showSearchResult(data.getAppList(), data.getSuggestion());
	}

	@Override
	public void onFailure(ResponseInfo responseInfo) {
		this.presenter.view.showSearchError(responseInfo.getCode(), responseInfo.getMessage());
	}
}
