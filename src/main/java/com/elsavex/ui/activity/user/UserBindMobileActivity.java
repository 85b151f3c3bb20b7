/*
 * Binds a mobile number to the logged-in account in two steps. First the user requests a security
 * code for the number. Then the user submits the number with the code, plus a password when the
 * secure level is 5. Both requests go through a LoginPresenter held as SecurityPresenter, with the
 * stored getUserPrivilin and getLoginToken values, and replies come back through the LoginView
 * callbacks. A text watcher on the number field and a countdown timer are separate classes that
 * receive this activity and can reach its package-visible fields. onSecurityCodeSent starts the
 * countdown, and showUserInfo stores the bound number and closes the screen.
 */
package com.elsavex.ui.activity.user;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.CustomToast;

import java.util.Map;

public class UserBindMobileActivity extends BaseActivity implements View.OnClickListener, LoginView {

	static final String TAG = UserBindMobileActivity.class.getSimpleName();
	EditText mobileEditText;
	private EditText codeEditText;
	TextView codeButton;
	private TextView confirmView;
	private TextView clearButton;
	private EditText passwordEditText;
	private String pendingMobile;
	private LinearLayout passwordLayout;
	private SecurityPresenter presenter;

	/**
	 * Runs for 60000 ms with a 1000 ms tick, about 60 ticks in all. onSecurityCodeSent starts it
	 * and onDestroy cancels it.
	 */
	private UserBindMobileCountDownTimer codeTimer = new UserBindMobileCountDownTimer(this, 60000L, 1000L);
	/**
	 * This class only ever sets it to true, when a code has been sent.
	 */
	boolean codeSent = false;
	String countdownFormat;
	String retryText;

	private TextWatcher mobileWatcher = new UserBindMobileUserNameWatcher(this);

	private void initViews() {
		presenter = new LoginPresenter(this);
		findViewById(R.id.backView).setOnClickListener(new UserBindMobileCloseListener(this));

		confirmView = (TextView) findViewById(R.id.rightView);
		confirmView.setClickable(true);
		confirmView.setText(getString(R.string.bind));
		confirmView.setOnClickListener(this);
		confirmView.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.titleView)).setText(getString(R.string.bind_mobile));
		mobileEditText = (EditText) findViewById(R.id.bind_mobile_et_mobile);
		mobileEditText.addTextChangedListener(mobileWatcher);
		clearButton = (TextView) findViewById(R.id.bind_mobile_tv_clean);
		clearButton.setOnClickListener(this);
		codeEditText = (EditText) findViewById(R.id.bind_mobile_et_code);
		codeButton = (TextView) findViewById(R.id.bind_mobile_tv_code);
		codeButton.setOnClickListener(this);
		passwordEditText = (EditText) findViewById(R.id.bind_mobile_et_password);
		passwordLayout = (LinearLayout) findViewById(R.id.bind_mobile_ll_password);
		// The password row is shown only at secure level 5. submitBind checks this row's
		// visibility to decide whether a password is required, so the two must stay in step.
		if(UserPreferences.getInstance().getSecureLevel() == 5){
			passwordLayout.setVisibility(View.VISIBLE);
		}else{
			passwordLayout.setVisibility(View.GONE);
		}
		countdownFormat = getResources().getString(R.string.countdown_format);
		retryText = getResources().getString(R.string.retry);
		// Run once at setup, so the code button starts disabled while the number field is empty.
		updateCodeButtonState();
	}

	final void updateCodeButtonState() {
		// Any non-empty text enables the button; the number format is checked only when the button
		// is pressed.
		codeButton.setEnabled(mobileEditText.getText().length() > 0);
	}

	/**
	 * 获取验证码
	 */
	private void requestSecurityCode() {
		String mobile = mobileEditText.getText().toString().trim();
		if(!InputValidator.isPhoneNumber(mobile)){
			CustomToast.fromText(this, getResources().getString(R.string.error_invalid_mobile), Toast.LENGTH_SHORT).show();
			return;
		}
		// Binding stays disabled while a code request is pending; onSecurityCodeSent and showSecurityCodeError
		// re-enable it.
		confirmView.setEnabled(false);
		// The number is sent with the stored privilege and token values, so this request depends
		// on an existing login.
		presenter.verifySecurityCode(this, UserPreferences.getInstance().getUserPrivilin(), UserPreferences.getInstance().getLoginToken(), mobile, SecurityCodeType.BIND_MOBILE);
	}

	/**
	 * 绑定手机
	 */
	private void submitBind() {
		String mobile = mobileEditText.getText().toString().trim();
		if (!InputValidator.isPhoneNumber(mobile)) {
			CustomToast.fromText(UserBindMobileActivity.this, getResources().getString(R.string.error_invalid_mobile), Toast.LENGTH_SHORT).show();
			return;
		}
		String securityCode = codeEditText.getText().toString().trim();
		if (StringUtils.isBlank(securityCode)) {
			CustomToast.fromText(UserBindMobileActivity.this, getResources().getString(R.string.security_code_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		// Stays empty when the password row is hidden, so the bind request then carries an empty
		// password.
		String password = "";
		if(passwordLayout.getVisibility() == View.VISIBLE){
			password = passwordEditText.getText().toString().trim();
			boolean validPassword = InputValidator.isValidPassword(password);
			if (!validPassword) {
				CustomToast.fromText(UserBindMobileActivity.this, getResources().getString(R.string.error_invalid_register_password), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Kept for showUserInfo, which saves this value rather than rereading a field that may
		// have changed since the request.
		pendingMobile = mobile;
		// registerWithCode carries out the bind here, and success comes back through showUserInfo.
		presenter.registerWithCode(this, mobile, UserPreferences.getInstance().getUserPrivilin(), UserPreferences.getInstance().getLoginToken(), securityCode, password);
	}

	@Override
	public void showError(int errorCode, String errorMsg) {
	}

	@Override
	public void showUserInfo(HMUserInfoBean bean) {
		UserPreferences.getInstance().setMobile(pendingMobile);
		CustomToast.fromText(this,getString(R.string.bind_mobile_succeed), Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void showWeixinInfo(Map<String, String> securityInfo) {

	}

	@Override
	public void showSecurityCodeError(int errorCode, String errorMsg) {
		confirmView.setEnabled(true);
		codeButton.setEnabled(true);
		// The button comes back with the retry text so another code can be requested.
		codeButton.setText(retryText);
		CustomToast.fromText(this, errorMsg, Toast.LENGTH_SHORT).show();;
	}

	@Override
	public void onSecurityCodeSent() {
		confirmView.setEnabled(true);
		// Kept disabled while the countdown runs.
		codeButton.setEnabled(false);
		codeSent = true;
		codeTimer.start();
	}

	@Override
	public void showResetError(int errorCode, String errorMsg) {
	}

	@Override
	public void onResetSuccess() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are matched by identity. The back view is not handled here because it has its own
		// close listener.
		if(v.equals(confirmView)){
			submitBind();
		}else if(v.equals(clearButton)){
			mobileEditText.setText("");
		}else if(v.equals(codeButton)){
			requestSecurityCode();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that a touch outside the window does not close this screen.
		setFinishOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bind_mobile);
		if(!UserCenterManager.isLoggedIn()){
			finish();
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Canceled before the rest of teardown so the countdown stops along with the screen.
		codeTimer.cancel();
		super.onDestroy();
		presenter.detach();
		presenter = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
