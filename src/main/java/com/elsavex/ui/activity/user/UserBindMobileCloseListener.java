/*
 * Click handler that closes the mobile-binding activity by calling finish on it, with no result or
 * broadcast sent.
 */
package com.elsavex.ui.activity.user;

import android.view.View;

class UserBindMobileCloseListener implements View.OnClickListener {
    final UserBindMobileActivity activity;

    UserBindMobileCloseListener(UserBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
