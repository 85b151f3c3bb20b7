/*
 * Resets a password for an account given as a phone number or an email address. The user first
 * requests a security code for the account. Then the user submits the new password twice along
 * with the code. Both requests go through a LoginPresenter held as SecurityPresenter, with null in
 * place of login values, and results come back through LoginView callbacks. Four text watchers and
 * a countdown timer are separate classes that receive this activity and can reach its
 * package-visible fields and update methods. onCreate fixes the orientation from the "landscape"
 * extra before setting the layout.
 */
package com.elsavex.ui.activity.user;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.enums.SecurityCodeType;
import com.elsavex.presenter.account.SecurityPresenter;
import com.elsavex.presenter.impl.LoginPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback2.LoginView;
import com.elsavex.h.usercenter.InputValidator;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.CustomToast;

import java.util.List;
import java.util.Map;

public class UserForgetPasswordActivity extends BaseActivity implements LoginView {

	static final String TAG = UserForgetPasswordActivity.class.getSimpleName();
	private ImageButton backButton;
	EditText accountEditText;
	private ImageView accountIcon;
	EditText passwordEditText;
	private ImageView passwordIcon;
	EditText confirmEditText;
	EditText codeEditText;
	Button codeButton;
	private Button submitButton;
	private SecurityPresenter presenter;
	private TextView tipView;
	private boolean landscape;
	private boolean inCloudPlay;

	/**
	 * Runs for 60000 ms with a 1000 ms tick. onSecurityCodeSent starts it and onDestroy cancels
	 * it.
	 */
	private UserForgetPasswordCountDownTimer codeTimer = new UserForgetPasswordCountDownTimer(this, 60000L, 1000L);
	boolean codeSent = false;
	String countdownFormat;
	String retryText;

	private TextWatcher accountWatcher = new UserForgetPasswordUserNameWatcher(this);
	private TextWatcher passwordWatcher = new UserForgetPasswordPasswordWatcher(this);
	private TextWatcher confirmWatcher = new UserForgetPasswordRepeatPasswordWatcher(this);
	private TextWatcher codeWatcher = new UserForgetPasswordCodeWatcher(this);

	private void initViews() {
		presenter = new LoginPresenter(this);
		backButton = (ImageButton) findViewById(R.id.forget_password_ib_back);
		backButton.setOnClickListener(new UserForgetPasswordCloseListener(this));
		tipView = (TextView) findViewById(R.id.find_password_tv_tip);
		accountEditText = (EditText) findViewById(R.id.find_password_et_name);
		accountEditText.addTextChangedListener(accountWatcher);
		passwordEditText = (EditText) findViewById(R.id.find_password_et_password);
		passwordEditText.addTextChangedListener(passwordWatcher);
		confirmEditText = (EditText) findViewById(R.id.find_password_et_password_confirm);
		confirmEditText.addTextChangedListener(confirmWatcher);
		codeEditText = (EditText) findViewById(R.id.find_password_et_code);
		codeEditText.addTextChangedListener(codeWatcher);
		submitButton = (Button) findViewById(R.id.find_password_btn_submit);
		submitButton.setOnClickListener(this);
		codeButton = (Button) findViewById(R.id.find_password_btn_code);
		codeButton.setOnClickListener(this);
		countdownFormat = getResources().getString(R.string.countdown_format);
		retryText = getResources().getString(R.string.retry);
		accountIcon = (ImageView) findViewById(R.id.find_password_iv_name);
		passwordIcon = (ImageView) findViewById(R.id.find_password_iv_password);
		// The stored tip may hold literal backslash-n pairs, which are turned into real line
		// breaks here.
		tipView.setText(UserPreferences.getInstance().getForgetPwd().replace("\\n", "\n"));
		updateAccountIcon();
		updatePasswordIcon();
	}

	final void updateAccountIcon() {
		// With text in the account field, the account icon hides and the code button is enabled;
		// with an empty field, both are reversed.
		accountIcon.setVisibility(accountEditText.getText().length() > 0 ? View.INVISIBLE : View.VISIBLE);
		codeButton.setEnabled(accountEditText.getText().length() > 0);
	}

	final void updatePasswordIcon() {
		// This visibility follows the length of the code field.
		passwordIcon.setVisibility(codeEditText.getText().length() > 0 ? View.INVISIBLE : View.VISIBLE);
		// Submit needs all four fields non-empty; format and match checks wait for submitReset.
		// For example, an account of "a" with the other fields filled enables submit, but
		// submitReset then rejects "a" as neither a phone number nor an email.
		boolean b = accountEditText.getText().length() > 0
				&& passwordEditText.getText().length() > 0
				&& codeEditText.getText().length() > 0
				&& confirmEditText.getText().length() > 0;
		submitButton.setEnabled(b);
	}

	/**
	 * 获取验证码
	 */
	private void requestSecurityCode() {
		String account = accountEditText.getText().toString().trim();
		boolean legalAccount = InputValidator.isPhoneNumber(account) || InputValidator.isEmail(account);
		if (!legalAccount) {
			CustomToast.fromText(this, getResources().getString(R.string.error_invalid_username),Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabled until onSecurityCodeSent starts the countdown or showSecurityCodeError restores it with retry
		// text.
		codeButton.setEnabled(false);
		// Privilege and token are passed as null, so this request does not use the stored login.
		presenter.verifySecurityCode(UserForgetPasswordActivity.this, null, null,
				account, SecurityCodeType.FORGET_PASSWORD);
	}

	/**
	 * 重置密码
	 */
	private void submitReset() {
		String account = accountEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		String rePassword = confirmEditText.getText().toString().trim();
		// Checks run in this order: matching entries, then account format, then validateLogin. The
		// first failure shows its message and stops.
		if (!rePassword.equals(password)) {
			CustomToast.fromText(this, getResources().getString(R.string.error_password_not_same),Toast.LENGTH_SHORT).show();
			return;
		}
		boolean legalAccount = InputValidator.isPhoneNumber(account)
				|| InputValidator.isEmail(account);
		if (!legalAccount) {
			CustomToast.fromText(this,getResources().getString(R.string.error_invalid_username),Toast.LENGTH_SHORT).show();
			return;
		}
		List<Object> result = InputValidator.validateLogin(this, account,
				password);
		// Relies on validateLogin returning a Boolean verdict first and a message second; the
		// message is read only when the verdict is false.
		boolean valid = (Boolean) result.get(0);
		if (!valid) {
			String message = (String) result.get(1);
			CustomToast.fromText(this, message,Toast.LENGTH_SHORT).show();
			return;
		}
		// The code is not checked here, because submit is enabled only while the code field has
		// text.
		String securityCode = codeEditText.getText().toString().trim();
		// The reset goes through loginByPassword with the code attached; success arrives in
		// onResetSuccess, failure in showResetError.
		presenter.loginByPassword(this, account, password, securityCode);
	}

	@Override
	public void showError(int errorCode, String errorMsg) {

	}

	@Override
	public void showUserInfo(HMUserInfoBean bean) {

	}

	@Override
	public void showWeixinInfo(Map<String, String> securityInfo) {

	}

	@Override
	public void showSecurityCodeError(int errorCode, String errorMsg) {
		codeButton.setEnabled(true);
		// Restored with the retry text so another code can be requested.
		codeButton.setText(retryText);
		CustomToast.fromText(this, errorMsg,Toast.LENGTH_SHORT).show();
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	public void onSecurityCodeSent() {
		codeSent = true;
		// Kept disabled while the countdown runs.
		codeButton.setEnabled(false);
		codeTimer.start();
	}

	@Override
	public void showResetError(int errorCode, String errorMsg) {
		// A failed reset only shows the message, and the form keeps its input for another try.
		CustomToast.fromText(this, errorMsg,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResetSuccess() {
		CustomToast.fromText(this, getResources().getString(R.string.reset_password_succeed),Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the code and submit buttons are handled; back has its own listener set in
		// initViews.
		if(codeButton.equals(v)){
			requestSecurityCode();
		}else if(submitButton.equals(v)){
			submitReset();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that a touch outside the window does not close this screen.
		setFinishOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		landscape = getIntent().getBooleanExtra("landscape", false);
		inCloudPlay = getIntent().getBooleanExtra("inCloudPlay", false);
		// The extra defaults to false, so the screen is portrait unless the caller asks for
		// landscape.
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setStatusBarColor("#f4f4f4");
		setContentView(R.layout.activity_user_forget_password);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// The countdown is stopped before the rest of teardown and before the presenter is
		// detached.
		codeTimer.cancel();
		super.onDestroy();
		presenter.detach();
		presenter = null;
	}
}
