/*
 * Presenter for an InitView that enqueues a GetSystemRuleRequest with a new SystemRuleCallback
 * each time fetchSystemRule runs.
 */
package com.elsavex.helper.impl;

import android.content.Context;

import com.elsavex.user.request.GetSystemRuleRequest;
import com.elsavex.presenter.SystemRulePresenter;
import com.elsavex.ui.callback.InitView;

public class SystemRulePresenterImpl extends BasePresenterImpl<InitView> implements SystemRulePresenter {
	public SystemRulePresenterImpl(InitView mView) {
		super(mView);
	}

	@Override
	public void fetchSystemRule(Context context) {
		new GetSystemRuleRequest(context, true, new SystemRuleCallback(this)).enqueue(context);
	}
}
