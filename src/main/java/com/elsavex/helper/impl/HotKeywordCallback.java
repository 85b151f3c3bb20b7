/*
 * Delivers the outcome of the request built in KeywordPresenterImpl.loadHotKeywords to the view as
 * onDefaultKeywordsLoaded or onDefaultKeywordsError.
 */
package com.elsavex.helper.impl;

import com.elsavex.model.entity.HMKeywordBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class HotKeywordCallback implements RequestCallback {

	KeywordPresenterImpl presenter;

	HotKeywordCallback(KeywordPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// Reads the view field directly with no attachment check, so a null view would throw a
		// NullPointerException.
		HMKeywordBean data = (HMKeywordBean) responseInfo.getData();
		this.presenter.view.onDefaultKeywordsLoaded(data);
	}

	@Override
	public void onFailure(ResponseInfo responseInfo) {
		this.presenter.view.onDefaultKeywordsError(responseInfo.getCode(), responseInfo.getMessage());
	}
}
