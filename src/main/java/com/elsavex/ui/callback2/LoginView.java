package com.elsavex.ui.callback2;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.ui.callback.base.BaseView;

import java.util.Map;

public interface LoginView extends BaseView {
	void onLoginSuccess(HMUserInfoBean datas);

	/**
	 * This view has explicit hide and show calls in addition to setLoading from BaseView.
	 */
	void hideLoading();

	void onLoginError(int erroeCode, String msg);

	void onBindError(int erroeCode, String msg);

	void onExtraInfo(Map<String, String> extraInfo);

	void onRegisterError(int erroeCode, String msg);

	void showLoading();
}
