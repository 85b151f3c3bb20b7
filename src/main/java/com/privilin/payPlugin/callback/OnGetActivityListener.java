package com.privilin.payPlugin.callback;

public interface OnGetActivityListener {
    /** activityInfo 为活动信息 JSON, 查询失败时为 null */
    void onGetActivity(String activityInfo);
}
