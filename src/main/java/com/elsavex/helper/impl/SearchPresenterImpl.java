/*
 * Runs searches for an AppSearchListView through GetSearchResultRequest, reusing two callbacks
 * built in the constructor. Both methods pass the same paging arguments and differ in the TypeId,
 * the callback and the meaning of the string. Fuzzy results arrive through showSearchResult and
 * app results through showPageResult.
 */
package com.elsavex.helper.impl;

import android.content.Context;

import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.TypeId;
import com.elsavex.request.search.GetSearchResultRequest;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.presenter.SearchPresenter;
import com.elsavex.ui.callback.AppSearchListView;

public class SearchPresenterImpl implements SearchPresenter {

	RequestCallback fuzzyCallback;
	RequestCallback appCallback;
	AppSearchListView view;

	public SearchPresenterImpl(AppSearchListView view) {
		this.fuzzyCallback = new SearchFuzzyCallback(this);
		this.appCallback = new SearchAppCallback(this);
		this.view = view;
	}

	@Override
	public void searchFuzzy(Context context, int page, int pageSize, DataGetType dataGetType, String keyword) {
		// TypeId.SEARCH_FUZZY pairs with fuzzyCallback, and swapping either would send results to
		// the wrong view method.
		GetSearchResultRequest request = new GetSearchResultRequest(context, page, pageSize, dataGetType, keyword,
				TypeId.SEARCH_FUZZY, fuzzyCallback);
		request.enqueue(context);
	}

	@Override
	public void searchApp(Context context, int page, int pageSize, DataGetType dataGetType, String gameSort) {
		// gameSort fills the same argument slot that searchFuzzy uses for the keyword.
		GetSearchResultRequest request = new GetSearchResultRequest(context, page, pageSize, dataGetType, gameSort,
				TypeId.SEARCH_APP, appCallback);
		request.enqueue(context);
	}
}
