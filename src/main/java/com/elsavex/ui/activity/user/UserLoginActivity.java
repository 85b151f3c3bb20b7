/*
 * Password login and phone registration share one screen, and two tabs switch between them by
 * toggling the visibility of paired layouts. Text watchers and the update methods keep the submit
 * and code buttons enabled only while their fields are filled. loginPending and registerPending
 * lock the opposite form while a request is in flight. The presenter answers through LoginView:
 * showUserInfo routes to the invite-code screen, the nickname screen or a success broadcast, and
 * showError unlocks the buttons. The security-code callbacks drive a 60-second countdown. Back and
 * the title back view broadcast a cancel result only when the screen was launched with
 * topActivity.
 */
package com.elsavex.ui.activity.user;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.manager.MessagePoster;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.SecurityCodeType;
import com.elsavex.presenter.account.SecurityPresenter;
import com.elsavex.presenter.impl.LoginPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.activity.system.CopyrightActivity;
import com.elsavex.ui.callback2.LoginView;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.h.usercenter.InputValidator;
import com.elsavex.view.CustomToast;

import java.util.List;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements LoginView {
	public static final String TAG = UserLoginActivity.class.getSimpleName();
	/**
	 * Set to true once a code has been sent and the countdown starts.
	 */
	boolean countingDown;
	private SecurityPresenter presenter;

	// 账号登录注册
	private TextView loginTab;
	private TextView registerTab;

	// 指示线
	private View loginLine;
	private View registerLine;

	// 登录注册区域CENTER
	private LinearLayout loginCenterLayout;
	// 登录注册区域下半
	private LinearLayout loginBottomLayout;
	// 注册区域下半
	private LinearLayout registerBottomLayout;
	// 注册区域CENTER
	private LinearLayout registerCenterLayout;

	Button securityCodeButton;
	private TextView agreementView;
	private TextView forgetView;

	// 登录
	private Button loginButton;

	/**
	 * Read from resources in initViews; retryText replaces the code button label after a failed
	 * send.
	 */
	String countdownFormat;

	String retryText;

	EditText loginNameInput;
	EditText loginPasswordInput;

	// 注册

	private Button registerButton;

	EditText registerNameInput;
	EditText registerPasswordInput;
	EditText registerCodeInput;
	EditText registerConfirmInput;

	private ImageView registerNameIcon;
	private ImageView registerCodeIcon;

	/** 为true时返回需广播取消登录 */
	private boolean topActivity;
	/** true:横屏模式,false：竖屏模式 */
	private boolean landscape;
	private boolean loginPending;
	private boolean registerPending;
	private boolean inCloudPlay;

	/** 发送验证码计时器 */
	private CodeCountDownTimer countDownTimer = new CodeCountDownTimer(this,
			60 * 1000, 1000);

	/**
	 * Each watcher is built with this activity and attached to its input in initViews, once the
	 * views exist.
	 */
	private TextWatcher loginNameWatcher = new UserLoginUserNameWatcher(this);
	private TextWatcher loginPasswordWatcher = new UserLoginPasswordWatcher(
			this);

	private TextWatcher registerNameWatcher = new RegisterNameWatcher(this);

	private TextWatcher registerCodeWatcher = new CodeWatcher(this);

	private TextWatcher registerPasswordWatcher = new RegisterPasswordWatcher(
			this);
	private TextWatcher confirmPasswordWatcher = new RegisterPasswordRepeatWatcher(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read and the orientation is requested before super.onCreate, so the
		// orientation is set before the layout is inflated.
		inCloudPlay = getIntent().getBooleanExtra("inCloudPlay", false);
		landscape = getIntent().getBooleanExtra("landscape", false);
		topActivity = getIntent().getBooleanExtra("topActivity", false);
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		this.setStatusBarColor("#f4f4f4");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login_register);

		// Opens on the login tab unless the caller passes showloginTab as false.
		initViews(getIntent().getBooleanExtra("showloginTab", true));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 切换页签
	 */
	private void switchTab(boolean showloginTab) {
		// The chosen tab gets the darker text and a red 1dp underline; the other gets lighter text
		// and a 0.5dp underline, and its centre and bottom layouts become GONE.
		if (showloginTab) {
			loginTab.setTextColor(getResources().getColor(R.color.black_88));
			loginLine.setBackgroundDrawable(getResources().getDrawable(
					R.color.red));
			LinearLayout.LayoutParams loginLineLayoutParams = (LinearLayout.LayoutParams) loginLine
					.getLayoutParams();
			loginLineLayoutParams.height = DeviceUtils.dip2px(this, 1f);
			loginLine.setLayoutParams(loginLineLayoutParams);
			loginCenterLayout.setVisibility(View.VISIBLE);
			loginBottomLayout.setVisibility(View.VISIBLE);

			registerTab
					.setTextColor(getResources().getColor(R.color.black_50));
			registerLine.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent_85));
			LinearLayout.LayoutParams registerLineLayoutParams = (LinearLayout.LayoutParams) registerLine
					.getLayoutParams();
			registerLineLayoutParams.height = DeviceUtils.dip2px(this, 0.5f);
			registerLine.setLayoutParams(registerLineLayoutParams);
			registerCenterLayout.setVisibility(View.GONE);
			registerBottomLayout.setVisibility(View.GONE);
		} else {
			loginTab.setTextColor(getResources().getColor(R.color.black_50));
			loginLine.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent_85));
			LinearLayout.LayoutParams loginLineLayoutParams = (LinearLayout.LayoutParams) loginLine
					.getLayoutParams();
			loginLineLayoutParams.height = DeviceUtils.dip2px(this, 0.5f);
			loginLine.setLayoutParams(loginLineLayoutParams);
			loginCenterLayout.setVisibility(View.GONE);
			loginBottomLayout.setVisibility(View.GONE);

			registerTab
					.setTextColor(getResources().getColor(R.color.black_88));
			registerLine.setBackgroundDrawable(getResources().getDrawable(
					R.color.red));
			LinearLayout.LayoutParams registerLineLayoutParams = (LinearLayout.LayoutParams) registerLine
					.getLayoutParams();
			registerLineLayoutParams.height = DeviceUtils.dip2px(this, 1f);
			registerLine.setLayoutParams(registerLineLayoutParams);
			registerCenterLayout.setVisibility(View.VISIBLE);
			registerBottomLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initViews(boolean loginModel) {
		presenter = new LoginPresenter(this);

		findViewById(R.id.backView).setOnClickListener(this);
		loginTab = (TextView) findViewById(R.id.loginTV);
		registerTab = (TextView) findViewById(R.id.registerTV);
		loginLine = findViewById(R.id.loginLine);
		registerLine = findViewById(R.id.registerLine);
		loginCenterLayout = (LinearLayout) findViewById(R.id.loginCenterLayout);
		loginBottomLayout = (LinearLayout) findViewById(R.id.loginBottomLayout);
		registerBottomLayout = (LinearLayout) findViewById(R.id.registerBottomLayout);
		registerCenterLayout = (LinearLayout) findViewById(R.id.registerCenterLayout);

		// 协议
		agreementView = (TextView) findViewById(R.id.tvAgreement);
		agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementView.setOnClickListener(this);

		// 登录
		loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(this);

		loginNameInput = (EditText) findViewById(R.id.etLoginName);
		loginNameInput.addTextChangedListener(loginNameWatcher);
		loginPasswordInput = (EditText) findViewById(R.id.etLoginPassword);
		loginPasswordInput.addTextChangedListener(loginPasswordWatcher);

		// 注册
		registerButton = (Button) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(this);

		registerNameInput = (EditText) findViewById(R.id.etRegisterName);
		registerNameInput.addTextChangedListener(registerNameWatcher);
		registerPasswordInput = (EditText) findViewById(R.id.etRegisterPassword);
		registerPasswordInput.addTextChangedListener(registerPasswordWatcher);
		registerCodeInput = (EditText) findViewById(R.id.etRegisterCode);
		registerCodeInput.addTextChangedListener(registerCodeWatcher);
		registerConfirmInput = (EditText) findViewById(R.id.etRegisterPasswordConfirm);
		registerConfirmInput.addTextChangedListener(confirmPasswordWatcher);
		securityCodeButton = (Button) findViewById(R.id.btnSecurityCode);
		securityCodeButton.setOnClickListener(this);

		countdownFormat = getResources().getString(R.string.countdown_format);
		retryText = getResources().getString(R.string.retry);

		forgetView = (TextView) findViewById(R.id.tvForget);
		forgetView.setOnClickListener(this);

		registerNameIcon = (ImageView) findViewById(R.id.ivRegisterName);
		registerCodeIcon = (ImageView) findViewById(R.id.ivRegisterCode);

		findViewById(R.id.selectLoginLayout).setOnClickListener(this);
		findViewById(R.id.selectRegisterLayout).setOnClickListener(this);

		// Tab and button states are set only after every view is looked up, because the update
		// methods read all four register inputs and both login inputs.
		switchTab(loginModel);

		updateRegisterButton();
		updateLoginButton();
		updateSecurityCodeButton();

	}

	@Override
	public void onBackPressed() {
		if (topActivity) {
			sendLoginCancelBroadcast();
		}

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 标题栏返回
		case R.id.backView:
			if (topActivity) {
				sendLoginCancelBroadcast();
			}
			finish();
			break;
		case R.id.selectLoginLayout:
			switchTab(true);
			break;
		case R.id.selectRegisterLayout:
			switchTab(false);
			break;
		case R.id.btnSecurityCode:
			sendSecurityCode();
			break;
		case R.id.tvAgreement:
			openAgreement();
			break;
		case R.id.btnRegister:
			doRegister();
			break;
		case R.id.btnLogin:
			doLogin();
			break;
		case R.id.tvForget:
			openForgetPassword();
			StatisticsManager.getInstance(UserLoginActivity.this).saveStatistics(
					ActionType.LOGIN_CLICK_FORGET_PASSWORD, false, null);
			break;
		default:
			return;
		}
	}

	private void doLogin() {
		String name = loginNameInput.getText().toString().trim();
		String password = loginPasswordInput.getText().toString().trim();
		// validateLogin returns a raw list: element 0 is a Boolean pass flag and element 1 is the
		// message shown on failure.
		List results = InputValidator.validateLogin(
				UserLoginActivity.this, name, password);

		if (!(Boolean) results.get(0)) {
			CustomToast.fromText(UserLoginActivity.this,(String) results.get(1),
					Toast.LENGTH_SHORT).show();
			return;
		}

		presenter.login(UserLoginActivity.this, name, password);
		// The register button stays disabled until showUserInfo or showError clears this flag.
		loginPending = true;
		updateRegisterButton();
	}

	private void doRegister() {
		String anotherName = registerNameInput.getText().toString().trim();
		String password = registerPasswordInput.getText().toString().trim();
		String confirmPassword = registerConfirmInput.getText().toString()
				.trim();
		// The phone format is checked before the other register rules, so an invalid number shows
		// its own message first.
		if (!InputValidator.isPhoneNumber(anotherName)) {
			CustomToast.fromText(UserLoginActivity.this,getResources().getString(R.string.error_invalid_mobile),Toast.LENGTH_SHORT).show();
			return;
		}
		List results = InputValidator.validateRegister(
				UserLoginActivity.this, anotherName, password, confirmPassword);
		if (!(Boolean) results.get(0)) {
			
			CustomToast.fromText(UserLoginActivity.this,(String) results.get(1),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The security code gets no local check beyond being non-empty, which updateRegisterButton
		// already requires.
		String code = registerCodeInput.getText().toString().trim();
		presenter.register(UserLoginActivity.this, anotherName, password, code);

		// The login button stays disabled until showUserInfo or showError clears this flag.
		registerPending = true;
		updateLoginButton();
	}

	private void sendSecurityCode() {
		String anotherName = registerNameInput.getText().toString().trim();
		if (!InputValidator.isPhoneNumber(anotherName)) {
			CustomToast.fromText(UserLoginActivity.this,getResources().getString(R.string.error_invalid_mobile),Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabled at once so repeated taps do not request several codes. showSecurityCodeError
		// turns it back on.
		securityCodeButton.setEnabled(false);
		presenter.verifySecurityCode(UserLoginActivity.this, null, null, anotherName,
				SecurityCodeType.REGISTER_MOBILE);
	}

	private void openForgetPassword() {
		Intent intent = new Intent(UserLoginActivity.this,
				UserForgetPasswordActivity.class);
		intent.putExtra("landscape", landscape);
		intent.putExtra("inCloudPlay", inCloudPlay);
		startActivity(intent);
	}

	private void openAgreement() {
		Intent intent = new Intent(UserLoginActivity.this,
				CopyrightActivity.class);
		intent.putExtra("landscape", landscape);
		intent.putExtra("url", "https://agreement.example/mobile/agreement");
		startActivity(intent);
	}

	final void updateLoginButton() {
		// Login needs both fields non-empty and no register request pending; whitespace-only input
		// counts as non-empty here, although doLogin trims it.
		loginButton.setEnabled(loginNameInput.getText().length() > 0
				&& loginPasswordInput.getText().length() > 0 && !registerPending);
	}

	final void updateRegisterButton() {
		// Each hint icon shows only while its input is empty.
		registerNameIcon.setVisibility(registerNameInput.getText().length() > 0 ? View.INVISIBLE
				: View.VISIBLE);
		registerCodeIcon.setVisibility(registerCodeInput.getText().length() > 0 ? View.INVISIBLE
				: View.VISIBLE);
		registerButton.setEnabled(registerNameInput.getText().length() > 0
				&& registerCodeInput.getText().length() > 0
				&& registerPasswordInput.getText().length() > 0
				&& registerConfirmInput.getText().length() > 0
				&& !loginPending);
	}

	final void updateSecurityCodeButton() {
		// Enabled by any non-empty phone field; the number format is checked only on tap, in
		// sendSecurityCode.
		securityCodeButton
				.setEnabled(registerNameInput.getText().length() > 0);
	}

	private void sendLoginCancelBroadcast() {
		// Code -1 goes on the same action that the success broadcast in showUserInfo uses.
		Intent intent = new Intent("me.privilin.androidassist.utils.user.loginResult");
		intent.putExtra("code", -1);
		sendBroadcast(intent);
	}

	@Override
	public void showWeixinInfo(Map<String, String> loginExtra) {
		
	}

	@Override
	public void showUserInfo(HMUserInfoBean userInfo) {
		// Both pending flags are cleared first so the locked button is re-evaluated, even though
		// every branch below finishes the activity.
		if (registerPending) {
			registerPending = false;
			updateLoginButton();
		}

		if (loginPending) {
			loginPending = false;
			updateRegisterButton();
		}
		MessagePoster.postLoginTypeRequest();
		// The routing order is as follows. When invite codes are on, an inactive account
		// (activeStatus 0) goes to the invite code screen first. Otherwise, updateNickname 1 leads
		// to the nickname screen. Otherwise, success is broadcast with code 1. E.g. invite codes
		// off and updateNickname 0 sends the broadcast.
		if (UserPreferences.getInstance().isInviteCodeEnabled()
				&& userInfo.getActiveStatus() == 0) {
			Intent intent = new Intent(UserLoginActivity.this,
					UserInviteCodeActivity.class);
			intent.putExtra("landscape", landscape);
			intent.putExtra("inCloudPlay", inCloudPlay);
			// The app user id is what UserInviteCodeActivity submits alongside the code.
			intent.putExtra("appUid", userInfo.getAppUserId());

			startActivity(intent);
			finish();
		} else {
			if (userInfo.getUpdateNickname() == 1) {
				Intent intent = new Intent(UserLoginActivity.this,
						UserSetNicknameActivity.class);
				intent.putExtra("landscape", landscape);
				intent.putExtra("inCloudPlay", inCloudPlay);
				intent.putExtra("userInfo", userInfo);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(
						"me.privilin.androidassist.utils.user.loginResult");
				intent.putExtra("code", 1);
				intent.putExtra("userInfo", userInfo);
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
				finish();
			}
		}
	}

	@Override
	public void showResetError(int resultCode, String resultMessage) {

	}

	@Override
	public void onSecurityCodeSent() {
		// Starts the timer built with a 60000 ms total and 1000 ms ticks, and keeps the code
		// button disabled while it runs.
		countingDown = true;
		securityCodeButton.setEnabled(false);
		countDownTimer.start();
	}

	@Override
	public void showSecurityCodeError(int resultCode, String resultMessage) {
		// Re-enables the button that sendSecurityCode disabled and relabels it with retryText.
		securityCodeButton.setEnabled(true);
		securityCodeButton.setText(retryText);
		CustomToast.fromText(UserLoginActivity.this,resultMessage,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResetSuccess() {
		
	}

	@Override
	public void showError(int code, String message) {
		// Mirrors showUserInfo: any failure unlocks whichever form was locked, then shows the
		// message.
		if (registerPending) {
			registerPending = false;
			updateLoginButton();
		}

		if (loginPending) {
			loginPending = false;
			updateRegisterButton();
		}
		CustomToast.fromText(UserLoginActivity.this,message,Toast.LENGTH_SHORT).show();
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// The countdown is cancelled before super.onDestroy, then the presenter is detached and
		// dropped if it was ever created.
		countDownTimer.cancel();
		super.onDestroy();
		if (presenter != null) {
			presenter.detach();
			presenter = null;
		}
	}
}
