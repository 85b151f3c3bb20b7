/*
 * Click handler that shows the load view's loading state, then asks the activity to reload its
 * data with the UPDATE fetch type.
 */
package com.elsavex.ui.activity.cloudplay;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class MyCloudPlayUpdateClickListener implements View.OnClickListener {

	final MyCloudPlayActivity activity;

	MyCloudPlayUpdateClickListener(MyCloudPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadView.showLoading();
		activity.loadData(DataGetType.UPDATE);
	}
}
