/*
 * Applies the system rule response. On success it stores the invite code flag and login type in
 * UserPreferences and updates the InitView toggle. On failure it shows the flag already stored
 * instead.
 */
package com.elsavex.helper.impl;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.model.entity.user.HMSystemRuleInfoBean;
import com.elsavex.model.enums.LoginType;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.util.UserPreferences;

class SystemRuleCallback implements RequestCallback {

	SystemRulePresenterImpl presenter;

	SystemRuleCallback(SystemRulePresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		HMSystemRuleInfoBean data = (HMSystemRuleInfoBean) responseInfo.getData();
		// Preferences are written before the attachment check, so they update even when the view
		// has gone.
		UserPreferences.getInstance().setInviteCodeEnabled(data.isActiveCode());
		UserPreferences.getInstance().setLoginType(LoginType.valueOf(data.getLoginMode()));
		if (this.presenter.isViewAttached()) {
			presenter.getView().setToggle(data.isActiveCode());
		}
	}

	@Override
	public void onFailure(ResponseInfo responseInfo) {
		if (this.presenter.isViewAttached()) {
			// Falls back to whatever invite code flag is currently stored in UserPreferences.
			boolean isActiveCode = UserPreferences.getInstance().isInviteCodeEnabled();
			presenter.getView().setToggle(isActiveCode);
		}
	}
}
