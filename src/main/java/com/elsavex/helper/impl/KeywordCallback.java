/*
 * Delivers the outcome of the request built in KeywordPresenterImpl.loadKeywords to the view as
 * onHotKeywordsLoaded or onHotKeywordsError.
 */
package com.elsavex.helper.impl;

import com.elsavex.model.entity.HMKeywordBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class KeywordCallback implements RequestCallback {

	KeywordPresenterImpl presenter;

	KeywordCallback(KeywordPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// The data is cast to HMKeywordBean and passed on without an attachment check, unlike the
		// callbacks of BasePresenterImpl-based presenters.
		HMKeywordBean data = (HMKeywordBean) responseInfo.getData();
		this.presenter.view.onHotKeywordsLoaded(data);
	}

	@Override
	public void onFailure(ResponseInfo responseInfo) {
		this.presenter.view.onHotKeywordsError(responseInfo.getCode(), responseInfo.getMessage());
	}
}
