/*
 * Filters the feedback options returned by the form request before handing them to the view. Every
 * option whose prop type is "10" is kept, but only the first option of type "12" is kept, and the
 * received order is preserved. On failure it clears loading and passes the error on.
 */
package com.elsavex.helper.impl.cloud;

import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：反馈界面数据加载回调
 */

class FeedbackOptionsCallback implements RequestCallback {
    final CloudPlayFeedbackPresenter presenter;

    FeedbackOptionsCallback(CloudPlayFeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
            // This is an unchecked cast; a null list skips the loop and the view receives an empty
            // list.
            List<HMCloudPlayFeedbackOptionBean> options = (List<HMCloudPlayFeedbackOptionBean>) responseInfo.getData();
            List<HMCloudPlayFeedbackOptionBean> displayOptions = new ArrayList<>();
            // all type "10" options, plus only the first type "12" option
            boolean secondBoolean = false;
            if (options != null) {
                for (HMCloudPlayFeedbackOptionBean optionBean : options) {
                    // Types 10, 12, 11, 12, 10 give 10, 12, 10; a null prop type throws
                    // NullPointerException in equals.
                    if (optionBean.getPropType().equals("10")) {
                        displayOptions.add(optionBean);
                    } else if (optionBean.getPropType().equals("12") && !secondBoolean) {
                        displayOptions.add(optionBean);
                        secondBoolean = true;
                    }
                }
            }
            presenter.getView().onOptionsLoaded(displayOptions);
        }
    }

    @Override
    public void onFailure(ResponseInfo e) {
        if (presenter.isViewAttached()) {
            presenter.getView().setLoading(false);
            presenter.getView().onOptionsError(e.getCode(),e.getMessage());
        }
    }

}
