/*
 * View callbacks for login: user info, extra info for showWeixinInfo as a string map, a reset
 * result and a sent security code, each paired with its own error callback.
 */
package com.elsavex.ui.callback2;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.ui.callback.base.BaseView;

import java.util.Map;

public interface LoginView extends BaseView {
	void showUserInfo(HMUserInfoBean datas);

	void onResetSuccess();

	void showError(int erroeCode, String msg);

	void showResetError(int erroeCode, String msg);

	void showWeixinInfo(Map<String, String> extraInfo);

	void showSecurityCodeError(int erroeCode, String msg);

	void onSecurityCodeSent();
}
