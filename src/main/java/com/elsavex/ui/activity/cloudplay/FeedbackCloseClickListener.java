/*
 * Click handler that closes the feedback screen by finishing the activity it was created with.
 */
package com.elsavex.ui.activity.cloudplay;

import android.view.View;

class FeedbackCloseClickListener implements View.OnClickListener {

	final CloudPlayFeedbackActivity activity;

	FeedbackCloseClickListener(CloudPlayFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
