package com.elsavex.ui.callback.apps;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.ui.callback.base.BaseView;

public interface RatingCallback extends BaseView {
	
	void onLoadError(int erroeCode, String msg);

	void onCountUpdated(int count);

	/**
	 * Reports the code, message and success flag together in a single call.
	 */
	void onSubmitResult(int erroeCode, String msg, boolean success);

	void onAppUpdated(HMAppInfoBean datas, boolean updated);
}
