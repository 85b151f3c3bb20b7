/*
 * Contract for loading two kinds of keyword lists from a Context.
 */
package com.elsavex.presenter;

import android.content.Context;

public interface KeywordPresenter {

	public void loadHotKeywords(Context context);

	public void loadKeywords(Context context);

}
