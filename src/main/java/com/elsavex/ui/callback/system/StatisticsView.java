/*
 * Receives a boolean statistics result or an error code and message.
 */
package com.elsavex.ui.callback.system;

import com.elsavex.ui.callback.base.BaseView;

public interface StatisticsView extends BaseView {
	void onResult(boolean datas);
	void onStatisticsError(int code, String errorMsg);
}
