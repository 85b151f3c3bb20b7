/*
 * Trims whitespace from the password-confirmation field after every edit and asks the activity to
 * re-evaluate the register button. Its log lines use the registerPassword label, so they read the
 * same as the password field's watcher.
 */
package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.elsavex.util.Logger;

class RegisterPasswordRepeatWatcher implements TextWatcher {
	final UserLoginActivity activity;

	RegisterPasswordRepeatWatcher(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Logger.log(UserLoginActivity.TAG, "registerPassword afterTextChanged");
		String oldString = editable.toString();
		String newString = editable.toString().trim();
		// Rewriting only when trimming changes the text is what ends the nested call that setText
		// makes back into this watcher.
		if (!oldString.equals(newString)) {
			int selection = activity.registerConfirmInput.getSelectionStart();
            activity.registerConfirmInput.setText(newString);
            // The caret goes one place left of its old position, bounded below by zero and above
            // by the new text length.
            activity.registerConfirmInput.setSelection(Math.max(0, Math.min(selection - 1, activity.registerConfirmInput.getText().length())));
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
