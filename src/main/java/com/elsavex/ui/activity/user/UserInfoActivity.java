/*
 * Shows and edits the signed-in user's profile: avatar, nickname and a masked mobile number, first
 * filled from the launch extras. Each edit opens a child screen with startActivityForResult, and
 * onActivityResult matches the request codes 3 (avatar), 4 (nickname) and 5 (mobile) that onClick
 * uses. Avatar and nickname changes go to the server through the presenter. The view and
 * UserPreferences change only when the presenter calls back showUserInfo or onBindSuccess. The
 * mobile row is redrawn from UserPreferences after the binding screen returns.
 */
package com.elsavex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.presenter.account.PaymentPresenter;
import com.elsavex.presenter.impl.BindPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback2.BindView;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.ImageUtils;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoActivity extends BaseActivity implements BindView {

	private TextView titleView;
	private RelativeLayout bindingPhoneLayout;
	private TextView nickNameView;
	private TextView mobileView;
	private String mobile;
	private String userName;
	private String headUrl;
	private ImageView headImage;
	private PaymentPresenter presenter;
	/**
	 * Kept until onBindSuccess, so the name shown and stored is the one that was sent to the
	 * server.
	 */
	private String newNickname;
	/**
	 * Path of the picked avatar file, kept so showUserInfo can fall back to it when the server
	 * reply carries no head icon.
	 */
	private String localHeadPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor("#d82d2d");
		setContentView(R.layout.activity_userinfo);
	
		mobile = getIntent().getStringExtra("mobile");
		userName = getIntent().getStringExtra("userName");
		headUrl = getIntent().getStringExtra("headUrl");
		presenter = new BindPresenter(UserInfoActivity.this);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.titleView);
		findViewById(R.id.backView).setOnClickListener(this);
		findViewById(R.id.updateHeadLayout).setOnClickListener(this);
		findViewById(R.id.updateNicknameLayout).setOnClickListener(this);
		
		bindingPhoneLayout = (RelativeLayout) findViewById(R.id.bingingPhoneLayout);
		nickNameView = (TextView) findViewById(R.id.nickNameTV);
		mobileView = (TextView) findViewById(R.id.mobileTV);
		headImage = (ImageView) findViewById(R.id.headImage);
		titleView.setText(R.string.edit_userinfo);
		ImageLoader.getInstance().displayImage(headUrl,
				headImage,
				ImageLoaderUtils.getHeadOptions(90));
		nickNameView.setText(userName);
		
		updateMobileDisplay(mobile);
	}

	private void updateMobileDisplay(String mobile) {
		
		// At security level 5 the whole row is hidden, so neither the masking nor the bind click
		// listener is set up.
		if (UserPreferences.getInstance().getSecureLevel() == 5) {
			//账号安全等级
			bindingPhoneLayout.setVisibility(View.GONE);
		} else {
			bindingPhoneLayout.setVisibility(View.VISIBLE);
			if (StringUtils.isNotBlank(mobile)) {
				// Masks the middle four of eleven digits, e.g. 13812345678 becomes 138****5678;
				// text with no run of eleven digits is shown unchanged.
				mobileView.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
				// 已绑定
				findViewById(R.id.mobileArrow).setVisibility(View.GONE);
				// A bound number is not clickable, so the binding screen can be opened only while
				// no number is bound.
				bindingPhoneLayout.setOnClickListener(null);
			} else {
				// 未绑定
				mobileView.setText(R.string.wait_bind_mobile);
				findViewById(R.id.mobileArrow).setVisibility(View.VISIBLE);
				bindingPhoneLayout.setOnClickListener(UserInfoActivity.this);
			}
		}
		
		
	}

	@Override
	public void showBindUserError(int result, String message) {
		CustomToast.fromText(this,message,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showError(int networkerror, String networkError) {
		CustomToast.fromText(this,networkError,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showUserInfo(HMUserInfoBean userInfo) {
		// With a null reply or a blank head icon, the local file picked in onActivityResult is
		// shown and stored as an image URI instead.
		if (userInfo == null || StringUtils.isBlank(userInfo.getHeadIcon())) {
			ImageLoader.getInstance().displayImage(StringUtils.toImageUri(localHeadPath), headImage,
					ImageLoaderUtils.getHeadOptions(90));
			UserPreferences.getInstance().setUserHeadIcon(StringUtils.toImageUri(localHeadPath));
		} else {
			String headUrl = userInfo.getHeadIcon();
			ImageLoader.getInstance().displayImage(headUrl, headImage,
					ImageLoaderUtils.getHeadOptions(90));
			UserPreferences.getInstance().setUserHeadIcon(headUrl);
		}
	}

	@Override
	public void onBindSuccess() {
		nickNameView.setText(newNickname);
		UserPreferences.getInstance().setUserNickName(newNickname);
	}

	@Override
	public void finish() {
		// Every close, through the back view or the system, reports RESULT_OK with an empty
		// intent.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// Head picker result. resultCode is not checked, so only a missing intent, a blank
		// headPath or an unreadable file skips the upload.
		case 3:
			if (intent == null) {
				break;
			}
			localHeadPath = intent.getStringExtra("headPath");
			if(!StringUtils.isNotBlank(localHeadPath)){
				return;
			}
			// The file is sent as Base64; a null result from an unreadable file ends here without
			// an upload.
			String headBase64 = ImageUtils.encodeFileToBase64(localHeadPath);
			if (headBase64 == null) {
				return;
			}
			presenter.uploadHead(UserInfoActivity.this, UserPreferences
					.getInstance().getUserPrivilin(),
					headBase64,
					UserPreferences.getInstance().getLoginToken());
			break;
		case 4:
			if (intent == null) {
				return;
			}
			// Stored in the field so onBindSuccess shows exactly this name; a missing extra is
			// still sent as null.
			newNickname = intent.getStringExtra("nickName");
			presenter.updateNickname(UserInfoActivity.this,
					UserPreferences.getInstance().getUserId(),
					UserPreferences.getInstance().getUserPrivilin(),
					newNickname,
					UserPreferences.getInstance().getLoginToken());
			break;
		case 5:
			// Rereads the number from UserPreferences rather than from the result intent, and
			// resultCode is not checked, so a cancelled bind just redraws the current state.
			mobile = UserPreferences.getInstance().getMobile();
			updateMobileDisplay(mobile);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backView:
			finish();
			break;
		case R.id.updateHeadLayout:
			Intent selectHeadIntent = new Intent();
			selectHeadIntent.setClass(UserInfoActivity.this,
					SelectHeadActivity.class);
			startActivityForResult(selectHeadIntent,
					3);
			break;
		case R.id.updateNicknameLayout:
			Intent changeNickNameIntent = new Intent();
			changeNickNameIntent.setClass(UserInfoActivity.this,
					EditNicknameActivity.class);
			// The current nickname comes from UserPreferences, which onBindSuccess updates, not
			// from the launch extra.
			changeNickNameIntent.putExtra("userName",
					UserPreferences.getInstance().getUserNickName());
			startActivityForResult(changeNickNameIntent,
					4);
			// Logs the nickname-edit tap as a statistics event right after launching the editor.
			StatisticsManager.getInstance(UserInfoActivity.this)
			.saveStatistics(ActionType.LOGIN_INPUT_NICKNAME, false, null);
			break;
		case R.id.bingingPhoneLayout:
			startActivityForResult(new Intent(this, UserBindMobileActivity.class), 5);
			StatisticsManager.getInstance(this).saveStatistics(ActionType.LOGIN_BING_PHONE, false, null);
			break;
		}
	}
}
