/*
 * View callbacks for cloud play feedback: options arrive as a list, and loading options and
 * submitting feedback each have their own error callback.
 */
package com.elsavex.ui.callback.cloud;

import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;
import com.elsavex.ui.callback.base.BaseView;

import java.util.List;

public interface CloudPlayFeedbackView extends BaseView {
	void onOptionsLoaded(List<HMCloudPlayFeedbackOptionBean> datas);

	void onOptionsError(int erroeCode, String msg);

	void onSubmitError(int erroeCode, String msg);

	void onSubmitSuccess();
}
