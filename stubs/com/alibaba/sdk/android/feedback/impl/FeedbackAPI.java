// Stands in for Alibaba's feedback SDK FeedbackAPI (com.alibaba.sdk.android.feedback.impl), a vendor service:
// it keeps the app key, UI info and contact; opening the feedback page only logs, as there is no vendor page.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FeedbackAPI {
    static String appKey, contact;
    static Map<String, String> uiCustomInfo;

    public static void initAnnoy(Application application, String appKey) {
        FeedbackAPI.appKey = appKey;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo = info;
    }

    public static void setCustomContact(String contact, boolean hide) {
        FeedbackAPI.contact = contact;
    }

    public static void openFeedbackActivity(Context context) {
        Log.i("FeedbackAPI", "feedback for " + appKey + ", contact " + contact + ", " + uiCustomInfo);
    }
}
