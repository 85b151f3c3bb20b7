/*
 * Robolectric tests of login, registration, invite codes, third-party login, profile editing,
 * mobile binding, the invite list, logout and the mine tab. They run against the backend from
 * StartApp.backend() and a sign-in service whose URL goes into the privilin.account.url property.
 * Each test starts with both servers running and the stored login cleared, and the login is
 * cleared again afterwards. The static helpers are also used by other test classes: started and
 * next follow activity launches, type and click drive views, toast and lastBroadcast read outputs,
 * and loggedIn logs in without the UI. Media and photo supply the provider call and the image
 * files that the camera and crop steps need.
 */
package com.elsavex.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.GradientDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.stub.backend.BackendStub;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.system.SettingActivity;
import com.elsavex.ui.fragment.ManageFragment;
import com.elsavex.user.request.UserLoginRequest;
import com.elsavex.util.UserPreferences;
import com.privilin.stub.plugin.SignInService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void servers() throws Exception {
        StartApp.backend();
        // SignInService.start() returns the URL that the app's account code reads from this system
        // property.
        System.setProperty("privilin.account.url", SignInService.start());
        // Clearing the login at the end of setup means every test starts logged out, whatever an
        // earlier test stored.
        loggedOut();
    }

    /** Clears the stored login, as a user who never logged in has it. */
    @After
    public void loggedOut() {
        // A user id of zero and empty strings match a user who never logged in, and detaching
        // UserCenterManager clears its own state as well.
        UserPreferences.getInstance().setUserId(0);
        UserPreferences.getInstance().setUserPrivilin("");
        UserPreferences.getInstance().setLoginToken("");
        UserCenterManager.detach();
    }

    public static Intent started(Activity from, Class<?> type) throws Exception {
        // peekNextStartedActivity waits without consuming, and getNextStartedActivity then
        // consumes, so a second call sees the activity started after this one.
        StartApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The assertion fails if another activity was started first, because only the oldest
        // pending intent is checked.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Builds the started activity from its own intent, so chained calls such as
        // next(next(mask, ...), ...) walk through the screens as the app opens them.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Idling runs the tasks the click posted on the main looper; work done on other threads
        // may still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() throws Exception {
        StartApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The text is read from the toast's custom view, through its textView id.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    public static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the last one in the list, and with no broadcasts sent, get(-1)
        // throws.
        return sent.get(sent.size() - 1);
    }

    /** Logs tester in with the app's own request and keeps the answer as the user centre does. */
    public static String loggedIn() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        ResponseInfo[] got = new ResponseInfo[1];
        // Both callbacks store the answer, so the wait below ends on failure as well as on
        // success.
        new UserLoginRequest(c, "tester", "abc123", "", new RequestCallback() {
            public void onSuccess(ResponseInfo info) { got[0] = info; }
            public void onFailure(ResponseInfo info) { got[0] = info; }
        }).enqueue(c);
        StartApp.waitFor(() -> got[0] != null);
        // The cast expects a successful answer whose data is the user bean.
        HMUserInfoBean user = (HMUserInfoBean) got[0].getData();
        // The bean's appUserId goes into the user id, its userId into the privilin field, and its
        // token into the login token, as the user centre stores them.
        UserPreferences.getInstance().setUserId(user.getAppUserId());
        UserPreferences.getInstance().setUserPrivilin(user.getUserId());
        UserPreferences.getInstance().setLoginToken(user.getToken());
        // The token is returned for the logout test, which reuses it after the session has ended.
        return user.getToken();
    }

    /** The login gate asks 4001, a wrong password shows the server's message, the right one logs in. */
    @Test
    public void gateLogsInWithPassword() throws Exception {
        UserLoginMaskActivity mask = Robolectric.buildActivity(UserLoginMaskActivity.class).setup().get();
        // The mask starts the login-type screen, which starts the login form, and each is built
        // from the intent the one before it started.
        UserLoginActivity login = next(next(mask, UserLoginTypeActivity.class), UserLoginActivity.class);
        type(login, R.id.etLoginName, "tester");
        type(login, R.id.etLoginPassword, "wrong1");
        click(login, R.id.btnLogin);
        // The toast shows the server's message, compared literally.
        assertEquals("账号或密码错误", toast());
        type(login, R.id.etLoginPassword, "abc123");
        click(login, R.id.btnLogin);
        // The started intent for MainActivity is read from the mask, not from the login form.
        started(mask, MainActivity.class);
        // The account tester gets user id 1.
        assertEquals(1, UserPreferences.getInstance().getUserId());
        assertEquals("tester", UserPreferences.getInstance().getLocalUserName());
    }

    /** A name and a password pasted with trailing spaces are trimmed and log in. */
    @Test
    public void pastedSpacesAreTrimmed() throws Exception {
        UserLoginMaskActivity mask = Robolectric.buildActivity(UserLoginMaskActivity.class).setup().get();
        UserLoginActivity login = next(next(mask, UserLoginTypeActivity.class), UserLoginActivity.class);
        // Each value has two trailing spaces, and the name field already reads "tester" right
        // after setText, so trimming happens as the text changes, before the click.
        type(login, R.id.etLoginName, "tester  ");
        type(login, R.id.etLoginPassword, "abc123  ");
        assertEquals("tester", ((EditText) login.findViewById(R.id.etLoginName)).getText().toString());
        click(login, R.id.btnLogin);
        started(mask, MainActivity.class);
        assertEquals(1, UserPreferences.getInstance().getUserId());
    }

    /** Register by mobile with the code the server sent, set the forced nickname, reset the password. */
    @Test
    public void registerSetNicknameAndResetPassword() throws Exception {
        String mobile = "13911110001";
        // showloginTab set to false opens the screen on its register tab.
        UserLoginActivity reg = Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtra("showloginTab", false)).setup().get();
        type(reg, R.id.etRegisterName, mobile);
        click(reg, R.id.btnSecurityCode);
        // BackendStub.sentCode gives null until the server has sent a code to that mobile, and the
        // code it returns is typed in.
        StartApp.waitFor(() -> BackendStub.sentCode(mobile) != null);
        type(reg, R.id.etRegisterCode, BackendStub.sentCode(mobile));
        type(reg, R.id.etRegisterPassword, "pass11");
        type(reg, R.id.etRegisterPasswordConfirm, "pass11");
        click(reg, R.id.btnRegister);
        UserSetNicknameActivity nick = next(reg, UserSetNicknameActivity.class);
        type(nick, R.id.force_set_nick_et_input, "新人");
        click(nick, R.id.force_set_nick_btn_submit);
        StartApp.waitFor(nick::isFinishing);
        // Finishing the nickname screen leaves a broadcast whose code is 1 and whose userInfo bean
        // carries the new nickname.
        assertEquals(1, lastBroadcast().getIntExtra("code", 0));
        assertEquals("新人", ((HMUserInfoBean) lastBroadcast().getSerializableExtra("userInfo")).getNickName());

        // Password reset uses the mobile just registered and asks for a fresh code in the same
        // way.
        UserForgetPasswordActivity forget = Robolectric.buildActivity(UserForgetPasswordActivity.class).setup().get();
        type(forget, R.id.find_password_et_name, mobile);
        click(forget, R.id.find_password_btn_code);
        StartApp.waitFor(() -> BackendStub.sentCode(mobile) != null);
        type(forget, R.id.find_password_et_code, BackendStub.sentCode(mobile));
        type(forget, R.id.find_password_et_password, "pass22");
        type(forget, R.id.find_password_et_password_confirm, "pass22");
        click(forget, R.id.find_password_btn_submit);
        StartApp.waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.reset_password_succeed), toast());
    }

    /** The awaiting user's login asks for an invite code; a wrong one shows the server's message, the user's own
     *  activates it and enters the main screen; a free one activates a new account that must set a nickname. */
    @Test
    public void inviteCodeActivates() throws Exception {
        UserLoginMaskActivity mask = Robolectric.buildActivity(UserLoginMaskActivity.class).setup().get();
        UserLoginActivity login = next(next(mask, UserLoginTypeActivity.class), UserLoginActivity.class);
        type(login, R.id.etLoginName, "newcomer");
        type(login, R.id.etLoginPassword, "abc123");
        click(login, R.id.btnLogin);
        // The account newcomer is not activated yet, so its login opens the invite-code screen
        // instead of the main screen.
        UserInviteCodeActivity invite = next(login, UserInviteCodeActivity.class);
        type(invite, R.id.invite_code_et_input, "NOPE");
        click(invite, R.id.invite_code_btn_submit);
        assertEquals("激活码无效", toast());
        // This code activates the awaiting account, which then has user id 3.
        type(invite, R.id.invite_code_et_input, "HM2026C");
        click(invite, R.id.invite_code_btn_submit);
        started(mask, MainActivity.class);
        assertEquals(3, UserPreferences.getInstance().getUserId());
        // A new invite screen is built with no login; the free code HM2026A creates an account and
        // passes its bean to the nickname screen.
        invite = Robolectric.buildActivity(UserInviteCodeActivity.class).setup().get();
        type(invite, R.id.invite_code_et_input, "HM2026A");
        click(invite, R.id.invite_code_btn_submit);
        HMUserInfoBean user = (HMUserInfoBean) started(invite, UserSetNicknameActivity.class).getSerializableExtra("userInfo");
        // For the new account, the login name and the local user name are the same.
        assertEquals(user.getLoginName(), user.getLocalUserName());
    }

    /** Without WeChat on the phone the WeChat login fails at once and the asking app gets status 0. */
    @Test
    public void weixinLoginWithoutWeChat() throws Exception {
        // The broadcast is already sent during setup, so nothing is waited for.
        Robolectric.buildActivity(UserWeixinLoginActivity.class, new Intent().putExtra("packageName", "com.other")).setup();
        // The action is the asking package followed by ".action.weixin.RESPONSE".
        assertEquals("com.other.action.weixin.RESPONSE", lastBroadcast().getAction());
        assertEquals(0, lastBroadcast().getIntExtra("statusCode", -1));
    }

    /** With WeChat on the phone its account logs in through 1011, the same account again, and an asking app gets status 1 with the account. */
    @Test
    public void weixinLoginWithWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read by reflection from the SDK's WX_APP_SIGNATURE field, so the
        // installed package passes the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        long[] users = new long[2];
        // Logs in twice through the same button, clearing the stored login before each round, to
        // compare the two user ids.
        for (int i = 0; i < 2; i++) {
            loggedOut();
            UserLoginMaskActivity mask = Robolectric.buildActivity(UserLoginMaskActivity.class).setup().get();
            click(next(mask, UserLoginTypeActivity.class), R.id.weixinBtn);
            started(mask, MainActivity.class);
            users[i] = UserPreferences.getInstance().getUserId();
        }
        // The first login gets an id above 3, and the second login gets the same id.
        assertTrue(users[0] > 3);
        assertEquals(users[0], users[1]);

        UserWeixinLoginActivity auth = Robolectric.buildActivity(UserWeixinLoginActivity.class, new Intent().putExtra("packageName", "com.partner.game")).setup().get();
        // This time the screen finishes only after the server answers, so the test waits for it.
        StartApp.waitFor(auth::isFinishing);
        assertEquals("com.partner.game.action.weixin.RESPONSE", lastBroadcast().getAction());
        assertEquals(1, lastBroadcast().getIntExtra("statusCode", 0));
        // The data extra is a Map, and its openid value is 32 characters long.
        assertEquals(32, ((Map<?, ?>) lastBroadcast().getSerializableExtra("data")).get("openid").toString().length());
    }

    /** The edited nickname and a new head picture, taken and cropped, go to the server and into the prefs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileNicknameAndHead() throws Exception {
        loggedIn();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.updateNicknameLayout);
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        EditNicknameActivity edit = Robolectric.buildActivity(EditNicknameActivity.class, toEdit).setup().get();
        type(edit, R.id.editNickname, "新昵称");
        // The edit screen is finished by hand, and its result is delivered to the profile screen
        // with the original request intent, so the request code matches.
        edit.finish();
        shadowOf(info).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        StartApp.waitFor(() -> "新昵称".equals(UserPreferences.getInstance().getUserNickName()));
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.nickNameTV)).getText().toString());

        click(info, R.id.updateHeadLayout);
        Intent toSelect = shadowOf(info).getNextStartedActivity();
        SelectHeadActivity select = Robolectric.buildActivity(SelectHeadActivity.class, toSelect).setup().get();
        // Camera permission is granted before the click, so the screen goes on to start the
        // camera.
        shadowOf(select.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers Media under MediaStore.AUTHORITY, so the provider call made for the camera
        // output reaches Media.call.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        click(select, R.id.btnTakePhoto);
        Intent camera = shadowOf(select).getNextStartedActivity();
        // A picture is written to the EXTRA_OUTPUT Uri before RESULT_OK is reported, so the screen
        // finds a file when it continues.
        photo(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(select).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        photo(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The crop result is an empty Intent, while the cropped picture is read from the file
        // written above.
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The select screen's result goes back to the profile screen, which uploads the picture.
        shadowOf(info).receiveResult(toSelect, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The stored head URL contains "/files/head/1-", where 1 is the logged-in user's id.
        StartApp.waitFor(() -> UserPreferences.getInstance().getUserHeadIcon().contains("/files/head/1-"));
        assertTrue(UserPreferences.getInstance().getUserHeadIcon().startsWith("http://127.0.0.1"));
        StartApp.settle();
        // A width above 1 after settling shows that the picture was decoded and laid out.
        assertTrue("the new head picture shows", info.findViewById(R.id.headImage).getWidth() > 1);
    }

    /** Stands in for the phone's media provider, which a camera intent of an app for SDK 23 asks to scan its output file; it answers with the file's own Uri. */
    public static class Media extends ContentProvider {
        /**
         * Answers any method with a Bundle whose EXTRA_STREAM is a file Uri for the path given in
         * arg.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        public boolean onCreate() { return true; }
        /**
         * Query and getType answer null, and insert, delete and update change nothing.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The camera or the crop writes a picture where it was asked to. */
    static void photo(Uri to) throws Exception {
        // Writes a 400 by 400 JPEG, all black since the BufferedImage is never drawn on, to the
        // Uri's path, so only file Uris work.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(to.getPath()));
    }

    /** A mobile is bound with the code the server sent to it. */
    @Test
    public void bindMobile() throws Exception {
        loggedIn();
        String mobile = "13911110002";
        UserBindMobileActivity bind = Robolectric.buildActivity(UserBindMobileActivity.class).setup().get();
        type(bind, R.id.bind_mobile_et_mobile, mobile);
        // Asks the server for a code, which BackendStub.sentCode then reports for this mobile.
        click(bind, R.id.bind_mobile_tv_code);
        StartApp.waitFor(() -> BackendStub.sentCode(mobile) != null);
        type(bind, R.id.bind_mobile_et_code, BackendStub.sentCode(mobile));
        // rightView submits the mobile and the code, and the screen finishes once binding
        // succeeds.
        click(bind, R.id.rightView);
        StartApp.waitFor(bind::isFinishing);
        assertEquals(mobile, UserPreferences.getInstance().getMobile());
        assertEquals(bind.getString(R.string.bind_mobile_succeed), toast());
    }

    /** My invite codes are listed. */
    @Test
    public void myInviteCodes() throws Exception {
        loggedIn();
        MyInviteCodeActivity mine = Robolectric.buildActivity(MyInviteCodeActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.listView);
        // The list holds three codes, and the one at position 2 is used.
        StartApp.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        TextView used = list.getAdapter().getView(2, null, list).findViewById(R.id.item_invite_btn);
        assertEquals(mine.getString(R.string.invitecode_used), used.getText().toString());
        // The used code's button text colour differs from its background colour.
        assertNotEquals(used.getCurrentTextColor(), ((GradientDrawable) used.getBackground()).getColor().getDefaultColor());
    }

    /** A share text with no place for the code still opens the share dialog of an unused code. */
    @Test
    public void shareTextWithoutCodePlace() throws Exception {
        loggedIn();
        // The share text has no place for a code.
        UserPreferences.getInstance().setShareInfo("快来一起玩");
        MyInviteCodeActivity mine = Robolectric.buildActivity(MyInviteCodeActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.listView);
        StartApp.waitFor(() -> list.getAdapter().getCount() == 3);
        // The button of the unused code at position 0 opens the share dialog, which shows the text
        // unchanged.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_invite_btn).performClick();
        assertEquals("快来一起玩", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.shareContent)).getText().toString());
    }

    /** Logout ends the session on the server; its old token (1012 answers 1000) then leads back to login. */
    @Test
    public void logoutThenExpiredTokenAsksToLogIn() throws Exception {
        String token = loggedIn();
        // Logout clears the user id at once, before the server answers.
        UserCenterManager.logout(RuntimeEnvironment.getApplication());
        assertEquals(0, UserPreferences.getInstance().getUserId());
        StartApp.waitFor(() -> false);
        // The old session is written back into the preferences with id 1, privilin "u1" and the
        // old token, so the login gate checks a token the server has ended.
        UserPreferences.getInstance().setUserId(1);
        UserPreferences.getInstance().setUserPrivilin("u1");
        UserPreferences.getInstance().setLoginToken(token);
        UserLoginMaskActivity mask = Robolectric.buildActivity(UserLoginMaskActivity.class).setup().get();
        // The gate sends the user to the login-type screen, and the stored id and token are
        // cleared.
        started(mask, UserLoginTypeActivity.class);
        assertEquals(0, UserPreferences.getInstance().getUserId());
        assertEquals("", UserPreferences.getInstance().getLoginToken());
    }

    /** Logged out, the mine tab offers login and settings; login opens the user centre. */
    @Test
    public void mineTabLoggedOut() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterManager.init(host, false, false);
        // commitNow attaches the fragment synchronously, so its views can be found straight
        // afterwards.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ManageFragment()).commitNow();
        // While logged out, loginLayout is gone and the login button shows in its place.
        assertEquals(View.GONE, host.findViewById(R.id.loginLayout).getVisibility());
        assertTrue(host.findViewById(R.id.loginBtn).isShown());
        assertFalse(host.findViewById(R.id.nickNameTV).isShown());
        click(host, R.id.mySettingLayout);
        started(host, SettingActivity.class);
        click(host, R.id.loginBtn);
        started(host, UserLoginTypeActivity.class);
    }

    /** Logged in, the mine tab signs in to the login plugin with the user's token and shows the user's own balance. */
    @Test
    public void mineTabShowsOwnBalance() throws Exception {
        loggedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterManager.init(host, false, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ManageFragment()).commitNow();
        TextView coins = host.findViewById(R.id.diamondCount);
        // The balance arrives asynchronously, and the text must read exactly "10.0".
        StartApp.waitFor(() -> "10.0".equals(coins.getText().toString()));
        assertEquals("10.0", coins.getText().toString());
    }
}
