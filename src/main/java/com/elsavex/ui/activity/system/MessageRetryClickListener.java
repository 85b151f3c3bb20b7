/*
 * Retry action for the message center's LoadView: it puts the LoadView back into its loading
 * state, then reloads the messages with the current stored user id and login token, just as
 * initList does.
 */
package com.elsavex.ui.activity.system;

import android.view.View;

import com.elsavex.util.UserPreferences;

class MessageRetryClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    MessageRetryClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadView.showLoading();
        activity.presenter.loadDetail(activity, String.valueOf(UserPreferences.getInstance().getUserId()), UserPreferences.getInstance().getLoginToken());
    }
}
