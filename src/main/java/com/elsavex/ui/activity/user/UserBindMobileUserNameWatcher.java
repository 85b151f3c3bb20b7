/*
 * Text watcher for the mobile-binding screen that, after each edit, strips leading and trailing
 * whitespace into mobileEditText and refreshes the code button, but only while no code has been
 * sent.
 */
package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavex.util.Logger;

class UserBindMobileUserNameWatcher implements TextWatcher {
    final UserBindMobileActivity activity;

    UserBindMobileUserNameWatcher(UserBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.debug(activity.TAG, "userName onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.debug(activity.TAG, "userName afterTextChanged");
        // While codeSent is true, edits are neither trimmed nor re-evaluated; the countdown
        // timer's onFinish sets it back to false.
        if (!activity.codeSent) {
            final String str = s.toString();
            final String tmp = s.toString().trim();
            if (!str.equals(tmp)) {
                int selectionIndex = activity.mobileEditText.getSelectionStart();
                // setText runs this watcher again, but the second pass finds nothing to trim and
                // stops. Cursor example: "ab " with the cursor at 3 becomes "ab" with the cursor
                // at min(2, 2) = 2, and a cursor at 0 gives -1, which is clamped to 0.
                activity.mobileEditText.setText(tmp);
                activity.mobileEditText.setSelection(Math.max(0, Math.min(selectionIndex - 1, tmp.length())));
            }
            activity.updateCodeButtonState();
        }
    }
}
