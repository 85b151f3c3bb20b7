/*
 * View callbacks for search keywords: hot and default keywords each arrive as a bean or as an
 * error code and message.
 */
package com.elsavex.ui.callback;

import com.elsavex.model.entity.HMKeywordBean;
import com.elsavex.ui.callback.base.BaseView;

public interface AppSearchDefaultView extends BaseView {
	void onHotKeywordsLoaded(HMKeywordBean datas);
	
	void onHotKeywordsError(int erroeCode, String msg);
	
	void onDefaultKeywordsLoaded(HMKeywordBean datas);
	
	void onDefaultKeywordsError(int erroeCode, String msg);
}
