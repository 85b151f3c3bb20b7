/*
 * View callbacks for one app: a count on item success, separate item and general errors, and app
 * info with an updated flag.
 */
package com.elsavex.ui.callback.apps;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.ui.callback.base.BaseView;

public interface RatingCallback extends BaseView {
	
	void onItemError(int erroeCode, String msg);

	void onItemSuccess(int count);

	void onError(int erroeCode, String msg, boolean success);

	void onAppInfo(HMAppInfoBean datas, boolean updated);
}
