/*
 * View callback for one item list load, reporting either the list bean or an error.
 */
package com.elsavex.ui.callback.detail;

import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.ui.callback.base.BaseView;

public interface ListDataCallback extends BaseView {
	void onDataLoaded(HMItemListBean datas);

	void onLoadError(int erroeCode, String msg);
}
