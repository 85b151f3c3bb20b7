/*
 * Initializes the feedback SDK on a worker thread, using the application's static instance and the
 * key from DeviceUtils.getFeedbackKey.
 */
package com.elsavex.application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.elsavex.util.DeviceUtils;

class FeedbackInitTask implements Runnable {

	final MarketApplication application;

	FeedbackInitTask(MarketApplication application) {
		super();
		this.application = application;
	}

	@Override
	public void run() {
		// MarketApplication.onCreate assigns instance before it starts this task's thread, so the
		// field is already set here.
		FeedbackAPI.initAnnoy(MarketApplication.instance, DeviceUtils
				.getFeedbackKey(MarketApplication.instance));
	}

}
