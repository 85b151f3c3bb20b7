/*
 * Click handler that closes the forgot-password activity by calling finish on it, with no result
 * or broadcast sent.
 */
package com.elsavex.ui.activity.user;

import android.view.View;

class UserForgetPasswordCloseListener implements View.OnClickListener {
    final UserForgetPasswordActivity activity;

    UserForgetPasswordCloseListener(UserForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
