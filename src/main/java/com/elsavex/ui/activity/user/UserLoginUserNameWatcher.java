/*
 * Text watcher for the login name field that, after every edit, strips leading and trailing
 * whitespace into loginNameInput and then refreshes the login button.
 */
package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavex.util.Logger;

class UserLoginUserNameWatcher implements TextWatcher {
    final UserLoginActivity activity;

    UserLoginUserNameWatcher(UserLoginActivity activity) {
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
        final String str = s.toString();
        final String tmp = s.toString().trim();
        if (!str.equals(tmp)) { // 用户输入的有空格，则去除空格
            int selectionIndex = activity.loginNameInput.getSelectionStart();
            // setText runs this watcher again, and the second pass finds nothing to trim. Cursor
            // example: "ab " with the cursor at 3 becomes "ab" with the cursor at 2, and a cursor
            // at 0 gives -1, clamped to 0.
            activity.loginNameInput.setText(tmp);
            activity.loginNameInput.setSelection(Math.max(0, Math.min(selectionIndex - 1, tmp.length())));
        }

        activity.updateLoginButton();

    }
}
