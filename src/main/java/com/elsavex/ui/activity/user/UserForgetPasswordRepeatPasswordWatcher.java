package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavex.util.Logger;

/**
 * Text watcher for the forgot-password repeat field that, after every edit, strips leading and
 * trailing whitespace into confirmEditText and then refreshes the password icon state.
 */
class UserForgetPasswordRepeatPasswordWatcher implements TextWatcher {
    final UserForgetPasswordActivity activity;

    UserForgetPasswordRepeatPasswordWatcher(UserForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.debug(activity.TAG, "password onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.debug(activity.TAG, "password afterTextChanged");
        final String str = s.toString();
        final String tmp = s.toString().trim();
        if (!str.equals(tmp)) {
            int selectionIndex = activity.confirmEditText.getSelectionStart();
            // setText runs this watcher again, and the second pass stops because nothing is left
            // to trim. Cursor example: "pw " with the cursor at 3 becomes "pw" with the cursor at
            // 2, and a cursor at 0 is clamped to 0.
            activity.confirmEditText.setText(tmp);
            activity.confirmEditText.setSelection(Math.max(0, Math.min(selectionIndex - 1, tmp.length())));
        }
        activity.updatePasswordIcon();
    }
}
