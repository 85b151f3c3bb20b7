/*
 * Same shape as ListDataCallback: an item list bean, or an error code and message.
 */
package com.elsavex.ui.callback.items;

import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.ui.callback.base.BaseView;

public interface DetailView extends BaseView {
	void onDataLoaded(HMItemListBean datas);

	void onLoadError(int erroeCode, String msg);
}
