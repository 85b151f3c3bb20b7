/*
 * Contract for two paged search calls that share page, pageSize and DataGetType arguments.
 */
package com.elsavex.presenter;

import android.content.Context;

import com.elsavex.model.enums.DataGetType;

public interface SearchPresenter {

	public void searchFuzzy(Context context, int page, int pageSize, DataGetType dataGetType, String keyword);

	public void searchApp(Context context, int page, int pageSize, DataGetType dataGetType, String gameSort);

}
