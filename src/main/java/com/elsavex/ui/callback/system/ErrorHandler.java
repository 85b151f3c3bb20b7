/*
 * Receives update info or an error code and message, besides the inherited setLoading.
 */
package com.elsavex.ui.callback.system;

import com.elsavex.model.entity.system.UpdateInfoBean;
import com.elsavex.ui.callback.base.BaseView;

public interface ErrorHandler extends BaseView {
	
	void onError(int code, String msg);
	
	void onUpdateInfo(UpdateInfoBean datas);
}
