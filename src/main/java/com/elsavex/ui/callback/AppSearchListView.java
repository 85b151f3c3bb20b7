/*
 * View callbacks for search results: a page brings apps, total, page number and related apps,
 * while a search brings recommended apps and related keywords; each has its own error callback.
 */
package com.elsavex.ui.callback;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.ui.callback.base.BaseView;

import java.util.List;

public interface AppSearchListView extends BaseView {

	void showPageError(int erroeCode, String msg);

	void showPageResult(List<HMAppInfoBean> datas, int total, int page,
			List<HMAppInfoBean> relateds);

	void showSearchError(int erroeCode, String msg);

	void showSearchResult(List<HMAppInfoBean> recommends,
			List<String> relateKeys);
}
