/*
 * Entry screen for choosing how to log in, driven by the login type stored in UserPreferences. For
 * PRIVILIN, or for MIX when the WXAPI app is missing, onCreate forwards straight to
 * UserLoginActivity and finishes. Otherwise the screen shows account, Weixin and register buttons
 * over a WebView that loads a bundled page. The account and register buttons open
 * UserLoginActivity, the Weixin button hands off to the presenter, and showUserInfo then routes to
 * the invite-code screen, the nickname screen, or a success broadcast. An EventBus message closes
 * the screen, and back sends a cancel broadcast.
 */
package com.elsavex.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.message.MessageToLoginTypeActivity;
import com.elsavex.presenter.account.SecurityPresenter;
import com.elsavex.presenter.impl.LoginPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback2.LoginView;
import com.elsavex.util.Logger;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.CustomToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserLoginTypeActivity extends BaseActivity implements LoginView {

    /**
     * Created in initViews, so it stays null when onCreate finishes early; onDestroy checks for
     * that.
     */
    private SecurityPresenter presenter;
    /**
     * Read from the launch intent in onCreate and passed on to every screen opened from here.
     */
    private boolean landscape;
    private boolean inCloudPlay;
    /**
     * When true, the forwarded login screen opens on the register tab, because showLoginTab is
     * passed as !fromRegister.
     */
    private boolean fromRegister;
    /**
     * Set when the Weixin button is pressed and cleared in onResume, which hides the loading state
     * when the user comes back.
     */
    private boolean weixinLoginPending;
    /**
     * Bundled asset page that initViews loads into webView.
     */
    private String url= "file:///android_asset/h5/water.html";
    /**
     * Guards EventBus registration so it happens once and onDestroy unregisters only what was
     * registered; it stays false on the early-finish paths.
     */
    private boolean eventBusRegistered;
    private WebView webView;

    /**
     * showLoginTab picks the login tab over the register tab. topActivity is true only on the
     * paths where this activity finishes right away.
     */
    private void openLoginActivity(boolean showLoginTab, boolean landscape, boolean inCloudPlay, boolean topActivity) {
        Intent intent = new Intent();
        intent.setClass(UserLoginTypeActivity.this, UserLoginActivity.class);
        intent.putExtra("showloginTab", showLoginTab);
        intent.putExtra("landscape", landscape);
        intent.putExtra("inCloudPlay", inCloudPlay);
        intent.putExtra("topActivity", topActivity);
        startActivity(intent);
    }

    /**
     * Must run after setContentView, because every view here is looked up by id; it also creates
     * the presenter and registers with EventBus.
     */
    private void initViews() {
        presenter = new LoginPresenter(this);
        View navLeft = this.findViewById(R.id.loginBtn);
        View navRight = this.findViewById(R.id.weixinBtn);
        View navMiddle = this.findViewById(R.id.registerTV);

        navMiddle.setOnClickListener(this);

        // PRIVILIN hides the Weixin button, MIX shows both buttons, and WEIXIN hides the account
        // button and the register link; any other type keeps the layout's defaults.
        switch (UserPreferences.getInstance().getLoginType()) {
            case PRIVILIN:
                navLeft.setVisibility(View.VISIBLE);
                navRight.setVisibility(View.GONE);
                break;
            case MIX:
                navLeft.setVisibility(View.VISIBLE);
                navRight.setVisibility(View.VISIBLE);
                break;
            case WEIXIN:
                navLeft.setVisibility(View.GONE);
                navRight.setVisibility(View.VISIBLE);
                navMiddle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        navLeft.setOnClickListener(this);
        navRight.setOnClickListener(this);


        if (!eventBusRegistered) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }

        webView = (WebView) findViewById(R.id.wv_head);
        loadWebPage(url);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Code -1 on this action reports an abandoned login; showUserInfo sends code 1 on the same
     * action.
     */
    private void sendLoginCanceledBroadcast() {
        Intent intent = new Intent("me.privilin.androidassist.utils.user.loginResult");
        intent.putExtra("code", -1);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out before the base call finishes the activity.
        sendLoginCanceledBroadcast();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Account and register open UserLoginActivity and differ only in showLoginTab; the Weixin
        // path marks a pending login before calling the presenter.
        switch (v.getId()) {
            case R.id.loginBtn:
                openLoginActivity(true, landscape, inCloudPlay, false);
                break;
            case R.id.weixinBtn:
                weixinLoginPending = true;
                presenter.loginWithWeixin(this, this, false);
                break;
            case R.id.registerTV:
                openLoginActivity(false, landscape, inCloudPlay, false);
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info("UserLoginTypeActivity", "onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("UserLoginTypeActivity", "onCreate");

        // The extras default to false, so a plain launch is portrait, not in cloud play and not
        // from registration.
        inCloudPlay = getIntent().getBooleanExtra("inCloudPlay", false);

        landscape = getIntent().getBooleanExtra("landscape", false);
        fromRegister = getIntent().getBooleanExtra("fromRegister", false);

        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        setStatusBarColor("#ee2534");

        // For PRIVILIN this screen never shows: it forwards and finishes before any layout or
        // views are set, which is why onDestroy guards the presenter and EventBus.
        switch (UserPreferences.getInstance().getLoginType()) {
            case PRIVILIN:
                openLoginActivity(!fromRegister, landscape, inCloudPlay, true);
                finish();
                return;
            case MIX:
                // A WXAPI instance is created only to check whether the app is installed.
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                if (!api.isWXAppInstalled()) {
                    // 未安装微信时直接进入账号登录
                    openLoginActivity(!fromRegister, landscape, inCloudPlay, true);
                    finish();
                    return;
                } else if (fromRegister) {
                    // With the app installed and fromRegister true, the register tab (showLoginTab
                    // false) opens on top, and this activity still builds its own layout below it.
                    openLoginActivity(!fromRegister, landscape, inCloudPlay, false);
                }
            // MIX reaches here when it has not returned, and WEIXIN always does; both go on to the
            // layout.
            default:
                break;
        }

        // The layout variant follows the same landscape extra as the requested orientation.
        if (landscape) {
            setContentView(R.layout.activity_user_select_login_type_land);
        } else {
            setContentView(R.layout.activity_user_select_login_type);
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister only if initViews registered; the presenter is null when onCreate finished
        // early.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        if (presenter != null) presenter.detach();
    }

    /**
     * Any MessageToLoginTypeActivity posted on the default EventBus closes this screen; the
     * message content is not read.
     */
    @Subscribe
    public void onMessageReceived(MessageToLoginTypeActivity msg) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after a Weixin button press clears loading; other resumes do
        // nothing here.
        if (weixinLoginPending) {
            setLoading(false);
            weixinLoginPending = false;
        }
    }

    @Override
    public void showError(int id, String message) {
        CustomToast.fromText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes after a login, checked in order: invite code, then forced nickname, else success;
     * each branch finishes this activity. Example: with invite codes enabled, activeStatus 0 and
     * updateNickname 1, the user lands on the invite-code screen, not the nickname one.
     */
    @Override
    public void showUserInfo(HMUserInfoBean bean) {

        // activeStatus 为 0 时账号待激活，需要输入邀请码
        if (UserPreferences.getInstance().isInviteCodeEnabled() && bean.getActiveStatus() == 0) {
            // The invite-code screen receives only the app user id, not the whole bean.
            Intent intent = new Intent(this, UserInviteCodeActivity.class);
            intent.putExtra("landscape", landscape);
            intent.putExtra("inCloudPlay", inCloudPlay);
            intent.putExtra("appUid", bean.getAppUserId());
            startActivity(intent);
            finish();
        } else if (bean.getUpdateNickname() == 1) { // 强制用户设置昵称
            Intent intent = new Intent(this, UserSetNicknameActivity.class);
            intent.putExtra("landscape", landscape);
            intent.putExtra("inCloudPlay", inCloudPlay);
            intent.putExtra("userInfo", bean);
            startActivity(intent);
            finish();
        } else {
            // Code 1 with the bean on this action reports a successful login to the result
            // listener.
            Intent intent = new Intent("me.privilin.androidassist.utils.user.loginResult");
            intent.putExtra("code", 1);
            intent.putExtra("userInfo", bean);
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void showWeixinInfo(Map<String, String> data) {

    }

    @Override
    public void showResetError(int status, String message) {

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
    /**
     * JavaScript and the client are applied before loadUrl, so they already take effect for the
     * first load.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void loadWebPage(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //不使用系统自带浏览器作为跳转浏览器
        webView.setWebViewClient(new StartPageWebViewClient(this));
        webView.loadUrl(url);
    }
}
