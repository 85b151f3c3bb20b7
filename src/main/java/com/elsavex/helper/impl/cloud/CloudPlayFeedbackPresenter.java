/*
 * Presenter for the cloud play feedback screen. loadFeedbackOptions fetches the option form, which
 * FeedbackOptionsCallback filters for the view, and submitFeedback sends the chosen options, with
 * FeedbackSubmitCallback reporting the result. Both methods set the loading state first, and each
 * callback clears it if the view is still attached.
 */
package com.elsavex.helper.impl.cloud;

import android.content.Context;

import com.elsavex.helper.api.FeedbackPresenter;
import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;
import com.elsavex.request.cloudplay.GetFeedbackFormRequest;
import com.elsavex.request.cloudplay.SubmitFeedbackRequest;
import com.elsavex.ui.callback.cloud.CloudPlayFeedbackView;

import java.util.List;

/**
 * @描述：云玩游戏描述反馈，意见选择presenter
 */

public class CloudPlayFeedbackPresenter extends BasePresenterImpl<CloudPlayFeedbackView> implements FeedbackPresenter {

    public CloudPlayFeedbackPresenter(CloudPlayFeedbackView view) {
        super(view);
    }

    @Override
    public void loadFeedbackOptions(Context context) {
        if (isViewAttached()) {
            getView().setLoading(true);
        }
        new GetFeedbackFormRequest(context, new FeedbackOptionsCallback(this)).enqueue(context);
    }

    @Override
    public void submitFeedback(Context context, List<HMCloudPlayFeedbackOptionBean> options) {
        if (isViewAttached()) {
            getView().setLoading(true);
        }
        // The options list goes to the request as given and is not filtered or checked for
        // emptiness here.
        new SubmitFeedbackRequest(context, options, new FeedbackSubmitCallback(this)).enqueue(context);
    }
}
