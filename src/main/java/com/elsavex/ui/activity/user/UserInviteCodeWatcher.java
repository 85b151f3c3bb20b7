/*
 * Text watcher for the invite-code input that trims leading and trailing whitespace, enables the
 * submit button only when the trimmed field is non-empty, and records a one-time statistics event
 * for the first edit.
 */
package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.ActionType;
import com.elsavex.util.Logger;

class UserInviteCodeWatcher implements TextWatcher {
    final UserInviteCodeActivity activity;

    UserInviteCodeWatcher(UserInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.debug(activity.TAG, "inviteCode onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.debug(activity.TAG, "inviteCode afterTextChanged");
        final String str = s.toString();
        final String tmp = s.toString().trim();
        if (!str.equals(tmp)) {
            int selectionIndex = activity.codeInput.getSelectionStart();
            // setText runs this watcher again, and the second pass stops because nothing is left
            // to trim. The cursor clamp takes min and max in the other order from the sibling
            // watchers, but gives the same result: " ab" with the cursor at 3 becomes "ab" with
            // the cursor at 2.
            activity.codeInput.setText(tmp);
            activity.codeInput.setSelection(Math.min(Math.max(selectionIndex - 1, 0), tmp.length()));
        }

        // The check reads the field after trimming, so input made only of spaces leaves submit
        // disabled.
        if (activity.codeInput.getText().length() > 0) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }

        // The flag is cleared after saving, so the LOGIN_INPUT_CODE event fires once per activity
        // until something sets enabled back to true.
        if (activity.enabled) {
            StatisticsManager.getInstance(activity).saveStatistics(ActionType.LOGIN_INPUT_CODE, false, null);
            activity.enabled = false;
        }
    }
}
