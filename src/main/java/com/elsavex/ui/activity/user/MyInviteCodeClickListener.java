package com.elsavex.ui.activity.user;

import android.view.View;

import com.elsavex.util.UserPreferences;

class MyInviteCodeClickListener implements View.OnClickListener {
    final MyInviteCodeActivity activity;

    MyInviteCodeClickListener(MyInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadInviteCode(activity, UserPreferences.getInstance().getUserAccount(), UserPreferences.getInstance().getLoginToken());
    }
}
