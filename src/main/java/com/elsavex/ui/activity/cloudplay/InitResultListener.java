/*
 * Handles the SDK init result for a cloud-play activity: both outcomes clear the loading state
 * first, then failure shows the connection-failure screen.
 */
package com.elsavex.ui.activity.cloudplay;

import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.elsavex.model.entity.cloudplay.HMCloudPlayStrategyBean;

class InitResultListener implements OnInitCallBackListener {

	final CloudPlayActivity activity;
	final HMCloudPlayStrategyBean strategyBean;

	InitResultListener(CloudPlayActivity activity,
			HMCloudPlayStrategyBean strategyBean) {
		this.activity = activity;
		this.strategyBean = strategyBean;
	}

	@Override
	public void fail(String msg) {
		activity.setLoading(false);
		activity.showConnectionFailure();
	}

	@Override
	public void success() {
		activity.setLoading(false);
		// On success the surface view is added before startGame runs with the strategy bean fixed
		// when this listener was built.
		activity.onAddSurfaceView(true);
		activity.startGame(strategyBean);
	}
}
