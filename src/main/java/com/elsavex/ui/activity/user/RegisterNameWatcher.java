/*
 * Trims whitespace from the registration name field and refreshes both the register and
 * security-code buttons after each edit. It does none of this while a code countdown is running.
 */
package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavex.util.Logger;

class RegisterNameWatcher implements TextWatcher {
	final UserLoginActivity activity;

	RegisterNameWatcher(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Logger.log(UserLoginActivity.TAG, "registerName afterTextChanged");

		// While countingDown is set, edits are neither trimmed nor used to refresh the buttons.
		// The security-code button therefore keeps the state the countdown gives it until
		// CodeCountDownTimer.onFinish clears the flag.
		if (!activity.countingDown) {
			String oldString = editable.toString();
			String newString = editable.toString().trim();
			if (!oldString.equals(newString)) {
				int selection = activity.registerNameInput.getSelectionStart();
	            activity.registerNameInput.setText(newString);
	            // Caret moves one place left of its old spot, kept between zero and the trimmed
	            // text's length.
	            activity.registerNameInput.setSelection(Math.max(0, Math.min(selection - 1, activity.registerNameInput.getText().length())));
			}

			activity.updateRegisterButton();
			activity.updateSecurityCodeButton();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.log(UserLoginActivity.TAG, "registerName onTextChanged");
	}
}
