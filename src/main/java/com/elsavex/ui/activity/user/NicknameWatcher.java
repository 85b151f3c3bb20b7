/*
 * Normalises the nickname field as the user types. It trims surrounding whitespace, then cuts the
 * text to at most 18 characters while keeping the caret inside the new text. Finally it lets the
 * activity refresh its submit button.
 */
package com.elsavex.ui.activity.user;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.elsavex.util.Logger;

class NicknameWatcher implements TextWatcher {
	final UserSetNicknameActivity activity;

	NicknameWatcher(UserSetNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Logger.log(UserSetNicknameActivity.TAG, "nickName afterTextChanged");
		String oldString = editable.toString();
		String newString = editable.toString().trim();
		if (!oldString.equals(newString)) {
			int selection = activity.nicknameInput.getSelectionStart();
            activity.nicknameInput.setText(newString);
            activity.nicknameInput.setSelection(Math.max(0, Math.min(selection - 1, activity.nicknameInput.getText().length())));
		}

		// Handles text longer than 18 characters. Pasting 20 characters with the caret at 20 keeps
		// the first 18 and clamps the caret to 18, the new end.
		if (newString.length() > 18) {
			Editable s = activity.nicknameInput.getText();
	        //新字符串的长度>18
	        int selStart = Selection.getSelectionEnd(s);
	        //截取新字符串
	        newString = s.toString().substring(0,18);
	        // setText re-enters this watcher, but the nested call sees exactly 18 characters and
	        // skips this branch, so truncation happens once.
	        activity.nicknameInput.setText(newString);

	        s = activity.nicknameInput.getText();

	        //新字符串的长度
	        int newLen = s.length();
	        if (selStart > newLen) {
	            selStart = s.length();
	        }

	        //设置新光标所在的位置
	        Selection.setSelection(s, selStart);
		}

		activity.updateSubmitButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.log(UserSetNicknameActivity.TAG, "nickName onTextChanged");
	}
}
