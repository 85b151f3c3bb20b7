/*
 * Loads keyword lists for an AppSearchDefaultView by enqueuing GetKeywordResultRequest instances
 * that differ only in their numeric argument and callback. Two callbacks are built once in the
 * constructor and reused by every call, and each reads this presenter's view field when a response
 * arrives.
 */
package com.elsavex.helper.impl;

import android.content.Context;

import com.elsavex.request.search.GetKeywordResultRequest;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.presenter.KeywordPresenter;
import com.elsavex.ui.callback.AppSearchDefaultView;

public class KeywordPresenterImpl implements KeywordPresenter {

	RequestCallback hotKeywordCallback;
	RequestCallback keywordCallback;
	AppSearchDefaultView view;

	/**
	 * The callbacks read view only when a response arrives, so assigning it after creating them
	 * does not matter here.
	 */
	public KeywordPresenterImpl(AppSearchDefaultView view) {
		this.hotKeywordCallback = new HotKeywordCallback(this);
		this.keywordCallback = new KeywordCallback(this);
		this.view = view;
	}

	@Override
	public void loadHotKeywords(Context context) {
		GetKeywordResultRequest request = new GetKeywordResultRequest(context, 3010, hotKeywordCallback);
		request.enqueue(context);
	}

	@Override
	public void loadKeywords(Context context) {
		GetKeywordResultRequest request = new GetKeywordResultRequest(context, 3005, keywordCallback);
		request.enqueue(context);
	}
}
