/*
 * Runs a Weixin login for another app. The caller's package name comes from the launch intent, the
 * presenter performs the login, and the result is broadcast back to each recorded package before
 * the activity finishes. Success sends statusCode 1 with the login data, and an error sends
 * statusCode 0 with none. onNewIntent repeats the request for a new caller. After the first
 * resume, onResume clears loading and posts a delayed message to WeixinLoginHandler if no result
 * has arrived yet.
 */
package com.elsavex.ui.activity.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.elsavex.R;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.presenter.account.SecurityPresenter;
import com.elsavex.presenter.impl.LoginPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback2.LoginView;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserWeixinLoginActivity extends BaseActivity implements LoginView {
    private SecurityPresenter presenter;
    /**
     * Packages awaiting a reply; as a set, repeated requests from one package still get a single
     * broadcast, and each entry is removed once it is answered.
     */
    private Set<String> requesterPackages = new HashSet<String>();

    /**
     * True from startWeixinLogin until a result callback or a later onResume clears it; only then
     * does onResume post the delayed handler message.
     */
    private boolean waitingForResult;
    boolean loginFailed;
    /**
     * Lets onResume skip the resume that follows creation, so only resumes after returning from
     * another screen count.
     */
    private boolean firstResume;
    /**
     * Built at field initialization with this activity and used only by onResume's delayed
     * message.
     */
    private Handler handler = new WeixinLoginHandler(this);

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Sends one broadcast per recorded package, empties the set, then finishes, even when no
     * package was recorded.
     */
    private void broadcastResult(int statusCode, HashMap<String, String> data) {
        // iterate over a copy because entries are removed inside the loop
        for (String packageName : new HashSet<String>(requesterPackages)) {
            Intent intent = new Intent();
            // Example: packageName com.example.app gives com.example.app.action.weixin.RESPONSE,
            // and setPackage limits delivery to that package.
            String actionName = String.format("%s.action.weixin.RESPONSE", packageName);
            Logger.info("UserWeixinLoginActivity", "send broadcast. action name: " + actionName + " statusCode: " + statusCode);
            intent.setAction(actionName);
            intent.setPackage(packageName);
            intent.putExtra("statusCode", statusCode);
            if (data != null) {
                intent.putExtra("data", data);
                Logger.info("UserWeixinLoginActivity", "send broadcast. data size: " + data.size());
            }
            sendBroadcast(intent);
            requesterPackages.remove(packageName);
        }

        finish();
    }
    @Override
    public void showError(int id, final String message) {
        waitingForResult = false;
        loginFailed = true;
        broadcastResult(0, null);
    }

    @Override
    public void showUserInfo(HMUserInfoBean userInfoBean) {

    }

    @Override
    public void showWeixinInfo(final Map<String, String> data) {
        waitingForResult = false;
        loginFailed = true;
        // The cast assumes the presenter passes a HashMap, which putExtra can store as a
        // Serializable extra.
        broadcastResult(1, (HashMap) data);
    }

    @Override
    public void showResetError(int id, final String message) {

    }

    @Override
    public void onSecurityCodeSent() {

    }

    @Override
    public void showSecurityCodeError(int status, String message) {

    }

    @Override
    public void onResetSuccess() {

    }

    @Override
    protected void initStatusBar() {
        // Replaces the base status bar handling with a translucent status bar.
        DeviceUtils.setTranslucentStatusBar(UserWeixinLoginActivity.this);
    }

    public void startWeixinLogin() {
        Logger.info("UserWeixinLoginActivity", "start login with weixin");
        String pname = getIntent().getStringExtra("packageName");
        // A blank or missing package name starts nothing: no requester is added, no login runs,
        // and waitingForResult keeps its previous value.
        if (!StringUtils.isBlank(pname)) {
            Logger.info("UserWeixinLoginActivity", "request from: " + pname);
            requesterPackages.add(pname);
            waitingForResult = true;
            loginFailed = false;
            presenter.loginWithWeixin(this, this, true);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_weixin_external);
        // The presenter must exist before startWeixinLogin, which calls it straight away.
        presenter = new LoginPresenter(this);
        startWeixinLogin();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        presenter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes startWeixinLogin read the new caller's package name rather than the
        // original one.
        setIntent(intent);
        startWeixinLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            firstResume = true;
        } else {
            // Reached only when the user returns while a login is still pending, because both
            // result callbacks clear waitingForResult.
            if (waitingForResult) {
                Logger.info("UserWeixinLoginActivity", "login weixin completed");
                setLoading(false);
                waitingForResult = false;

                // The empty message reaches WeixinLoginHandler after 1,500 ms.
                handler.sendMessageDelayed(handler.obtainMessage(), 1500L);
            }
        }
    }

}
