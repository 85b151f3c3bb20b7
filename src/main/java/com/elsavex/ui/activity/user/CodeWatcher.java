/*
 * Keeps the registration code field free of leading and trailing whitespace, and refreshes the
 * register button after every edit.
 */
package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavex.util.Logger;

class CodeWatcher implements TextWatcher {
	final UserLoginActivity activity;

	CodeWatcher(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Logger.log(UserLoginActivity.TAG, "Code afterTextChanged");
		String oldString = editable.toString();
		String newString = editable.toString().trim();
		// The text is only rewritten when trimming changed it. setText fires this watcher again,
		// but the nested pass finds equal strings, so the recursion stops there.
		if (!oldString.equals(newString)) {
			int selection = activity.registerCodeInput.getSelectionStart();
            activity.registerCodeInput.setText(newString);
            // Puts the caret one place left of where it was, clamped to zero and to the new
            // length. Typing a space at the end of "ab " has the caret at 3, so it lands at 2, the
            // end of "ab".
            activity.registerCodeInput.setSelection(Math.max(0, Math.min(selection - 1, activity.registerCodeInput.getText().length())));
		}

		activity.updateRegisterButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.log(UserLoginActivity.TAG, "Code onTextChanged");
	}
}
