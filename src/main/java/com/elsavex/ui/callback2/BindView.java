package com.elsavex.ui.callback2;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.ui.callback.base.BaseView;

public interface BindView extends BaseView {
	void onBindError(int erroeCode, String msg);

	void onBindSuccess(HMUserInfoBean datas);

	void onUnbindError(int erroeCode, String msg);

	/**
	 * A separate callback from onBindSuccess and from the bind and unbind error callbacks.
	 */
	void onBindFinished();
}
