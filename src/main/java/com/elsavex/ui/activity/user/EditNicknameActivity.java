/*
 * Edits the nickname passed in under the "userName" extra and hands the new value back to the
 * caller. onCreate reads that extra before initViews, which puts it in the edit field and toggles
 * the soft keyboard open. Every way of leaving goes through finish. It refuses to close while the
 * trimmed text is blank, and it sets a result only when the text differs from the original.
 */
package com.elsavex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.util.StringUtils;
import com.elsavex.view.CustomToast;

/**
 * 修改昵称
 */
public class EditNicknameActivity extends BaseActivity {
	
	private TextView titleView;
	private EditText nicknameEditText;
	private String originalNickname;
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.titleView);
		findViewById(R.id.backView).setOnClickListener(this);
		findViewById(R.id.cleanTV).setOnClickListener(this);
		nicknameEditText = (EditText) findViewById(R.id.editNickname);
		titleView.setText(R.string.update_nickname);
		nicknameEditText.setText(originalNickname);
		showKeyboard();
	}
	
	private void showKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void finish() {
		// A blank field blocks closing, even from the back view, so the user must enter something
		// before the screen can close.
		if (StringUtils.isBlank(nicknameEditText.getText().toString().trim())) {
			CustomToast.fromResId(this, R.string.nickname_isnull, Toast.LENGTH_SHORT).show();
			return;
		}
		if (nicknameEditText.getText().toString().trim().length() < 1) {
			CustomToast.fromResId(this, R.string.error_invalid_register_username, Toast.LENGTH_SHORT).show();
			return;
		}
		// Both sides are trimmed before comparing, so "Tom " against an original "Tom" counts as
		// unchanged. In that case no result is set and the caller gets Android's default canceled
		// result.
		if (!nicknameEditText.getText().toString().trim().equals(originalNickname.trim())) {
			Intent data = new Intent();
			data.putExtra("nickName", nicknameEditText.getText().toString().trim());
			setResult(RESULT_OK, data);
		}
		super.finish();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		case R.id.backView:
			finish();
			break;
		case R.id.cleanTV:
			// Clearing only empties the field, and the blank check in finish still applies
			// afterward.
			nicknameEditText.setText("");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor("#d82d2d");
		setContentView(R.layout.activity_edit_nickname);
		// Read before initViews, which copies this value into the edit field.
		originalNickname = getIntent().getStringExtra("userName");
		initViews();
	}
}
