/*
 * Login screen built entirely in code: an account field prefilled from the current ZHUserInfo, a
 * token field and a login button. A click with both fields filled writes the account into the
 * shared ZHUserInfo and the token into UserSession. It then hands them to ZHLoginSDK.loginWithInfo
 * and closes the screen. Pressing back reports a cancel to the SDK instead.
 */
package com.privilin.loginplugin.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privilin.loginplugin.UserSession;
import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.payPlugin.ParamUtils;

/**
 * 插件登录界面: 帐号与令牌
 */
public class ZHLoginActivity extends Activity implements View.OnClickListener {
    private EditText userIdEdit;
    private EditText tokenEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLandscape is supplied by MainHandler's code -1; when the extra is absent, the screen
        // is portrait.
        setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 24 dp to pixels for the screen's density.
        int pad = ParamUtils.dip2px(24, this);
        root.setPadding(pad, pad, pad, pad);
        userIdEdit = new EditText(this);
        userIdEdit.setHint("帐号");
        userIdEdit.setText(ZHUserInfo.getInstance().getUserId());
        tokenEdit = new EditText(this);
        tokenEdit.setHint("令牌");
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(this);
        root.addView(userIdEdit);
        root.addView(tokenEdit);
        root.addView(login);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        String userId = userIdEdit.getText().toString().trim();
        String token = tokenEdit.getText().toString().trim();
        // If either field is blank after trimming, nothing happens and the screen stays open.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) return;
        ZHUserInfo info = ZHUserInfo.getInstance();
        info.setUserId(userId);
        UserSession.getInstance().setToken(token);
        // The SDK call is made before finish, so this activity is still alive when passed as the
        // context.
        ZHLoginSDK.getInstance().loginWithInfo(info, "", null, this, false);
        finish();
    }

    @Override
    public void onBackPressed() {
        ZHLoginSDK.getInstance().notifyLoginCancel();
        super.onBackPressed();
    }
}
