/*
 * A near-empty screen with a transparent status bar that opens the user center on creation and
 * then waits for its callbacks. A successful login restarts the task, either at the app detail
 * screen for the appId extra or at the main screen. Clearing the user finishes this screen. Pause,
 * resume and destroy are forwarded to UserCenterManager.
 */
package com.elsavex.ui.activity.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elsavex.R;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.util.UserPreferences;
import com.elsavex.h.usercenter.UserCenterCallback;
import com.elsavex.h.usercenter.UserCenterManager;

public class UserLoginMaskActivity extends BaseActivity implements
		UserCenterCallback {

	private Long appId;

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor("#00000000");
		setContentView(R.layout.activity_user_login_mask);
		// A missing extra gives 0, which sends a successful login to the main screen.
		appId = getIntent().getLongExtra("appId", 0l);
		UserCenterManager.init(this, false, false);
		UserCenterManager.openUserCenter(false, this, this, false, true, false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onUserCleared() {
		finish();
	}

	@Override
	public void onLoginSuccess(HMUserInfoBean userInfo) {
		if (appId > 0) {
			Intent intent = new Intent(UserLoginMaskActivity.this,
					AppDetailActivity.class);
			intent.putExtra("appId", String.valueOf(appId));
			// NEW_TASK combined with CLEAR_TASK replaces the whole task, so going back from the
			// detail screen does not return here; the id is passed as a String.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("flag", true);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(UserLoginMaskActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onLoginError(int code, String message) {
		// With invite codes enabled, a failed login is logged out and the user center is reopened
		// with its fifth argument false instead of true; otherwise the error is ignored and the
		// screen stays.
		if (UserPreferences.getInstance().isInviteCodeEnabled()) {
			UserCenterManager.logout(this);
			UserCenterManager.openUserCenter(false, this, this, false, false,
					false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserCenterManager.detach();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserCenterManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserCenterManager.resume(this);
	}

}
