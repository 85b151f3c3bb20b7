/*
 * Robolectric tests of HMPay's login, payment, user centre, recharge, VIP and logout paths. The
 * test class is itself the login and pay listener, and appends each callback as a semicolon-ended
 * token to the events string that await polls. The backend is started once per class. Each test
 * builds a fresh Activity and repeats HMPay.init, onResume, the app info and the login listener.
 * The payment result follows BillingService's static paid flag: the paid-order test sets it and
 * clears it again at the end, and orders fail as unpaid while it is false.
 */
package com.privilin.plugin.cloudapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elsavex.StartApp;
import com.elsavex.ui.activity.MainActivityTest;
import com.privilin.loginplugin.UserSession;
import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.ZHPayUserInfo;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.activities.ZHVipPrivilegeActivity;
import com.privilin.loginplugin.callback.OnLoginListener;
import com.privilin.payPlugin.callback.OnPayListener;
import com.privilin.payPlugin.infos.ZHPayOrderInfo;
import com.privilin.stub.plugin.BillingService;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** HMPay on the sign-in and billing stand-ins: login with the backend's token, pay (unpaid), user centre, recharge, VIP, logout. */
@RunWith(RobolectricTestRunner.class)
public class HMPayTest implements OnLoginListener, OnPayListener {
    private Activity activity;
    /**
     * Holds the callback log, which is also the failure message of await, so a timeout shows what
     * did arrive.
     */
    private String events = "";

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.backend();
    }

    @Before
    public void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HMPay.init(activity, false, null, null, false, 1);
        HMPay.onResume(activity);
        AppInfo appInfo = new AppInfo();
        appInfo.setApp_id("app1");
        appInfo.setPackage_name(activity.getPackageName());
        HMPay.setAppInfo(appInfo);
        HMPay.setLoginListener(this);
    }

    /**
     * Up to 500 rounds of 10 ms sleep plus a main-looper idle, roughly five seconds. The final
     * assert checks the condition once more, so a success on the last round still passes.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events, done.getAsBoolean());
    }

    @Test
    public void loggedInUserPaysUnpaidOpensPagesAndLogsOut() throws Exception {
        // MainActivityTest.login() supplies a token the backend accepts, unlike the
        // "made-up-token" used in the refusal tests.
        HMPay.login(activity, "Name", "u1", MainActivityTest.login());
        await(() -> events.contains("login u1"));
        assertTrue(HMPay.isLogined());
        ZHUserInfo.getInstance().setSecureLevel(1);

        PayUserOrderInfo order = new PayUserOrderInfo();
        order.setOrderNo("o1");
        order.setMoney(6f);
        order.setToken("t1");
        HMPay.pay(order, activity, this);
        // The paid flag is not set, so the order is expected to fail with code 1001 and the
        // description 未支付.
        await(() -> events.contains("payFailed o1 1001 未支付"));

        assertTrue(HMPay.startUserCenter(activity));
        assertTrue(HMPay.recharge(activity));
        // Recharge is expected to show a dialog rather than start an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HMPay.openVip(activity);
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZHVipPrivilegeActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP page's url extra ends with the signed-in user's id, u1.
        assertTrue(vip.getStringExtra("url").endsWith("u1"));

        assertTrue(HMPay.logOut());
        await(() -> events.contains("logout"));
        assertFalse(HMPay.isLogined());
        // After logout, the user centre can no longer be opened.
        assertFalse(HMPay.startUserCenter(activity));
    }

    @Test
    public void refusedLoginFailsAndPaidOrderSucceeds() throws Exception {
        HMPay.login(activity, "Name", "u1", "made-up-token");
        // The backend rejects the invented token, and the login callback reports 1001, the same
        // code the unpaid order reports through the pay callback.
        await(() -> events.contains("loginFailed 1001"));
        assertFalse(HMPay.isLogined());

        BillingService.setPaid(true);
        PayUserOrderInfo order = new PayUserOrderInfo();
        order.setOrderNo("o2");
        HMPay.pay(order, activity, this);
        await(() -> events.contains("paySuccess o2"));
        BillingService.setPaid(false);
    }

    @Test
    public void loginFormWhileLoggedInIsRefusedAndKeepsTheSession() throws Exception {
        HMPay.login(activity, "Name", "u1", MainActivityTest.login());
        await(() -> events.contains("login u1"));

        // The session token is swapped for an invalid one, and the login form is submitted while
        // still logged in. The expected -2 refusal must come without the session being dropped.
        UserSession.getInstance().setToken("made-up-token");
        ZHLoginSDK.getInstance().loginWithInfo(ZHUserInfo.getInstance(), "", null, activity, false);
        await(() -> events.contains("loginFailed -2"));
        // Pumps the looper for about another second so that any late 1001 failure from the backend
        // would have arrived before the assert that it did not.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(events, events.contains("loginFailed 1001"));
        assertTrue(HMPay.isLogined());
    }

    @Override
    public void onLoginSuccess(ZHPayUserInfo info) {
        events += "login " + info.getUserId() + ";";
    }

    @Override
    public void onLoginFailed(ZHErrorInfo error) {
        events += "loginFailed " + error.code + ";";
    }

    @Override
    public void onLogOut() {
        events += "logout;";
    }

    @Override
    public void onPaySuccess(ZHPayOrderInfo info) {
        events += "paySuccess " + info.orderNo + ";";
    }

    @Override
    public void onPayFailed(ZHPayOrderInfo info, ZHErrorInfo error) {
        events += "payFailed " + info.orderNo + " " + error.code + " " + error.desc + ";";
    }
}
