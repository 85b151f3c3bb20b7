/*
 * View callbacks for the cloud game list: loading and deleting each report success or an error
 * code and message; setLoading is redeclared unchanged.
 */
package com.elsavex.ui.callback.cloud;

import com.elsavex.model.entity.cloudplay.CloudGameListBean;
import com.elsavex.ui.callback.base.BaseView;

public interface CloudGameListView extends BaseView {
	void onGameListLoaded(CloudGameListBean datas);
	
	void onLoadError(int erroeCode, String msg);

	void onDeleteError(int erroeCode, String msg);
	
	@Override
	void setLoading(boolean loading);

	void onDeleteSuccess();
}
