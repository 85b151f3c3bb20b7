package com.elsavex.ui.callback.system;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.ui.callback.base.BaseView;

import java.util.List;

public interface IgnoreUpdateView extends BaseView {

	void onLoadError(int erroeCode, String msg);

	void onIgnoredAppsLoaded(List<HMAppInfoBean> datas);

	/**
	 * A single failure callback covers ignoring, restoring and deleting apps; load failures use
	 * onLoadError.
	 */
	void onUpdateError(int erroeCode, String msg);

	void onAppsIgnored(List<HMAppInfoBean> datas);

	void onAppsRestored(List<HMAppInfoBean> datas);

	void onAppsDeleted(List<HMAppInfoBean> datas);
}
