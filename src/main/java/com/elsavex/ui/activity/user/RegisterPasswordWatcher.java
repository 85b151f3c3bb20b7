/*
 * Strips leading and trailing whitespace from the registration password field as it is edited,
 * then has the activity recheck whether the register button should be enabled.
 */
package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavex.util.Logger;

class RegisterPasswordWatcher implements TextWatcher {
	final UserLoginActivity activity;

	RegisterPasswordWatcher(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Logger.log(UserLoginActivity.TAG, "registerPassword afterTextChanged");
		String oldString = editable.toString();
		String newString = editable.toString().trim();
		// The equality check stops the loop: setText calls this watcher again, and the second pass
		// sees already-trimmed text.
		if (!oldString.equals(newString)) {
			int selection = activity.registerPasswordInput.getSelectionStart();
            activity.registerPasswordInput.setText(newString);
            // If a trailing space was just typed at index 5, the caret lands at 5 - 1 = 4, clamped
            // to zero and to the trimmed length.
            activity.registerPasswordInput.setSelection(Math.max(0, Math.min(selection - 1, activity.registerPasswordInput.getText().length())));
		}

		activity.updateRegisterButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.log(UserLoginActivity.TAG, "registerPassword onTextChanged");
	}
}
