/*
 * View callbacks for binding: user info or an error, then bind success or its own error.
 */
package com.elsavex.ui.callback2;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.ui.callback.base.BaseView;

public interface BindView extends BaseView {
	void showError(int erroeCode, String msg);

	void showUserInfo(HMUserInfoBean datas);

	void showBindUserError(int erroeCode, String msg);

	void onBindSuccess();
}
