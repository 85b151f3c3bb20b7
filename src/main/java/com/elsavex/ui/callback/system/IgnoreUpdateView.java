/*
 * View callbacks for app lists: pending updates, ignored updates, visible apps and all apps each
 * arrive as app lists, with error callbacks only for pending and ignored.
 */
package com.elsavex.ui.callback.system;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.ui.callback.base.BaseView;

import java.util.List;

public interface IgnoreUpdateView extends BaseView {

	void showPendingError(int erroeCode, String msg);

	void showIgnoredUpdates(List<HMAppInfoBean> datas);

	void showIgnoredError(int erroeCode, String msg);

	void showPendingUpdates(List<HMAppInfoBean> datas);

	void showVisibleApps(List<HMAppInfoBean> datas);

	void showAllApps(List<HMAppInfoBean> datas);
}
