/*
 * Asks a newly signed-in user for an invite code and submits it together with the user id from the
 * launch extras. Screen orientation follows the "landscape" extra. The presenter answers through
 * the LoginView callbacks: showUserInfo goes on to the nickname screen or sends a success
 * broadcast with code 1, and showError shows a toast. Leaving with back sends code -1 on the same
 * login-result action. The callbacks this screen does not use are left empty.
 */
package com.elsavex.ui.activity.user;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.presenter.account.SecurityPresenter;
import com.elsavex.presenter.impl.LoginPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback2.LoginView;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.CustomToast;

import java.util.Map;

public class UserInviteCodeActivity extends BaseActivity implements LoginView {
	static final String TAG = UserInviteCodeActivity.class.getSimpleName();

	private ImageButton backButton;
	EditText codeInput;
	Button submitButton;
	private TextView tipView;

	private SecurityPresenter presenter;
	private boolean inCloudPlay;
	private boolean landscape;
	private long appUid;
	boolean enabled = true;

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	private TextWatcher codeWatcher = new UserInviteCodeWatcher(this);

	private void initViews() {
		presenter = new LoginPresenter(this);
		backButton = (ImageButton) findViewById(R.id.invite_code_ib_backView);
		// The back button has its own listener, so onClick here handles only the submit button.
		backButton.setOnClickListener(new UserInviteCodeClickListener(this));
		codeInput = (EditText) findViewById(R.id.invite_code_et_input);
		codeInput.addTextChangedListener(codeWatcher);
		submitButton = (Button) findViewById(R.id.invite_code_btn_submit);

		submitButton.setOnClickListener(this);

		tipView = (TextView) findViewById(R.id.invite_code_tv_tip);
		// The tip text stores line breaks as a backslash followed by n; these are turned into real
		// newlines before display.
		tipView.setText(UserPreferences.getInstance().getActCode().replace("\\n", "\n"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sent after super.onBackPressed has begun finishing the screen; code -1 on the
		// login-result action marks the login as cancelled.
		sendLoginCancelBroadcast();
	}

	final void sendLoginCancelBroadcast() {
		Intent intent = new Intent("me.privilin.androidassist.utils.user.loginResult");
		intent.putExtra("code", -1);
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		String code = codeInput.getText().toString().trim();
		// The code is only trimmed, so an empty code is still submitted; appUid is 0 when the
		// launch extra was absent.
		presenter.submitInviteCode(UserInviteCodeActivity.this, code, appUid);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inCloudPlay = getIntent().getBooleanExtra("inCloudPlay", false);
		landscape = getIntent().getBooleanExtra("landscape", false);
		appUid = getIntent().getLongExtra("appUid", 0);
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		this.setStatusBarColor("#f4f4f4");
		setContentView(R.layout.activity_user_invitecode_input);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
		presenter = null;
	}

	@Override
	public void showError(int code, String message) {
		CustomToast.fromText(this,message,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showWeixinInfo(Map<String, String> loginExtra) {
		
	}

	@Override
	public void onSecurityCodeSent() {
		
	}

	@Override
	public void onResetSuccess() {
		
	}

	@Override
	public void showSecurityCodeError(int code, String message) {

	}

	@Override
	public void showUserInfo(HMUserInfoBean userInfoBean) {
		// When updateNickname is 1, the nickname screen takes over and gets the user info and both
		// orientation flags; otherwise success is broadcast. Both paths finish this screen.
		if (userInfoBean.getUpdateNickname() == 1) {
			Intent intent = new Intent(UserInviteCodeActivity.this,
					UserSetNicknameActivity.class);
			intent.putExtra("landscape", landscape);
			intent.putExtra("inCloudPlay", inCloudPlay);
			intent.putExtra("userInfo", userInfoBean);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(
					"me.privilin.androidassist.utils.user.loginResult");
			intent.putExtra("code", 1);
			intent.putExtra("userInfo", userInfoBean);
			// setPackage limits the success broadcast, which carries the user info, to receivers
			// inside this app.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
		}
	}

	@Override
	public void showResetError(int code, String message) {

	}
}
