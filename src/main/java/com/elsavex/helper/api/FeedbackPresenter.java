/*
 * Declares a presenter contract for a CloudPlayFeedbackView, where one call loads feedback options
 * and another submits a list of chosen HMCloudPlayFeedbackOptionBean entries.
 */
package com.elsavex.helper.api;

import android.content.Context;

import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;
import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.cloud.CloudPlayFeedbackView;

import java.util.List;

public interface FeedbackPresenter extends BasePresenter<CloudPlayFeedbackView> {

	public void loadFeedbackOptions(Context context);
	public void submitFeedback(Context context, List<HMCloudPlayFeedbackOptionBean> selectedOptions);
}
