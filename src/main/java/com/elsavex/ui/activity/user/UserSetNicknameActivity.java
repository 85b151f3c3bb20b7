/*
 * Screen that makes the user set a nickname after login. It reads the user bean from the launch
 * intent, keeps submit enabled only while the field has text, and sends the trimmed nickname to
 * the presenter with the bean's ids and token. onBindSuccess writes the nickname into the bean and
 * broadcasts code 1 with it. Back, or a missing bean, broadcasts code -1 instead.
 */
package com.elsavex.ui.activity.user;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.presenter.account.PaymentPresenter;
import com.elsavex.presenter.impl.BindPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback2.BindView;
import com.elsavex.util.Logger;
import com.elsavex.view.CustomToast;

public class UserSetNicknameActivity extends BaseActivity implements BindView {

    static final String TAG = UserSetNicknameActivity.class.getSimpleName();
    private HMUserInfoBean userInfo;
    /**
     * Built at field initialization with this activity, and attached to nicknameInput in
     * initViews.
     */
    private TextWatcher nicknameWatcher = new NicknameWatcher(this);

    EditText nicknameInput;
    private Button submitButton;
    private boolean landscape;
    /**
     * Typed as PaymentPresenter but built as a BindPresenter in initViews; it is null before that
     * and after onDestroy.
     */
    private PaymentPresenter presenter;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    private void initViews() {
        presenter = new BindPresenter(this);
        nicknameInput = (EditText) findViewById(R.id.force_set_nick_et_input);
        nicknameInput.addTextChangedListener(nicknameWatcher);
        submitButton = (Button) findViewById(R.id.force_set_nick_btn_submit);
        submitButton.setOnClickListener(this);
    }

    private void sendCancelBroadcast() {
        Intent intent = new Intent("me.privilin.androidassist.utils.user.loginResult");
        intent.putExtra("code", -1);
        sendBroadcast(intent);
    }

    /**
     * Enabled when the field holds at least one character; onCreate calls this once after
     * initViews, so an empty field starts disabled.
     */
    final void updateSubmitButton() {
        if (nicknameInput.getText().length() < 1) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void showError(int id, String message) {
        CustomToast.fromText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserInfo(HMUserInfoBean userInfoBean) {

    }

    @Override
    public void showBindUserError(int status, String message) {

    }

    @Override
    public void onBindSuccess() {
        // The bean is updated with the same trimmed text that onClick sent, so the broadcast
        // carries the new nickname.
        userInfo.setNickName(nicknameInput.getText().toString().trim());
        Intent intent = new Intent("me.privilin.androidassist.utils.user.loginResult");
        intent.putExtra("code", 1);
        intent.putExtra("userInfo", userInfo);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        sendCancelBroadcast();
        super.onBackPressed();
    }

    /**
     * Only submitButton gets this listener, so any click submits the trimmed nickname together
     * with the bean's app user id, user id and token.
     */
    @Override
    public void onClick(View v) {
        presenter.updateNickname(UserSetNicknameActivity.this, userInfo.getAppUserId(), userInfo.getUserId(), nicknameInput.getText().toString().trim(), userInfo.getToken());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a bean the activity logs, broadcasts a cancel and returns before orientation,
        // layout or presenter are set up, so the presenter stays null for onDestroy.
        userInfo = (HMUserInfoBean) getIntent().getSerializableExtra("userInfo");
        if (userInfo == null) {
            Logger.info(TAG, "userInfoBean is null");
            sendCancelBroadcast();
            return ;
        }

        landscape = getIntent().getBooleanExtra("landscape", false);
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The status bar color is set before the layout is inflated.
        setStatusBarColor("#f4f4f4");

        setContentView(R.layout.activity_user_force_set_nickname);

        initViews();
        updateSubmitButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early return in onCreate; nulling the field drops the
        // reference after detach.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
}
