/*
 * Click handler that asks the invite-code activity's presenter to send a verification code, using
 * the account and login token read from UserPreferences at the moment of the click.
 */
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
        activity.presenter.sendVerifyCode(activity, UserPreferences.getInstance().getAccount(), UserPreferences.getInstance().getLoginToken());
    }
}
