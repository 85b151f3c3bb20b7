/*
 * Request payload carrying the user's chosen feedback options under action id 4006. It does not
 * declare Serializable itself but inherits it from ActionInfo.
 */
package com.elsavex.model.entity.network.cloudplay;

import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;
import com.elsavex.model.entity.network.base.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActionInfo extends ActionInfo {
    private List<HMCloudPlayFeedbackOptionBean> feedbackInfos;

    public FeedbackActionInfo(List<HMCloudPlayFeedbackOptionBean> feedbackInfos) {
        super(4006);
        // A null list is replaced by an empty ArrayList, so after construction the field is never
        // null; setFeedbackInfos has no such check.
        if (feedbackInfos != null) {
            this.feedbackInfos = feedbackInfos;
        } else {
            this.feedbackInfos = new ArrayList<HMCloudPlayFeedbackOptionBean>();
        }
    }

    public List<HMCloudPlayFeedbackOptionBean> getFeedbackInfos() {
        return feedbackInfos;
    }

    public void setFeedbackInfos(List<HMCloudPlayFeedbackOptionBean> feedbackInfos) {
        this.feedbackInfos = feedbackInfos;
    }
}
