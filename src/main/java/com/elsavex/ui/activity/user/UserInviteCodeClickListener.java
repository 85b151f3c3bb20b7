/*
 * Click handler that broadcasts a login cancellation through the invite-code activity and then
 * finishes it, so the broadcast goes out while the activity is still alive.
 */
package com.elsavex.ui.activity.user;

import android.view.View;

class UserInviteCodeClickListener implements View.OnClickListener {
    final UserInviteCodeActivity activity;

    UserInviteCodeClickListener(UserInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendLoginCancelBroadcast();
        activity.finish();
    }
}
