/*
 * Tests messages passed between the streamed game and the app inside a running session. start
 * brings up the backend, the cloud-game server, Wi-Fi and a logged-in user "tester" with account
 * "u1". It then builds CloudPlayActivity for app 101, gives the player a surface and waits until
 * it plays. fromGame feeds the player an encrypted type-1 message as if the game sent it. toGame
 * searches the server's received messages for the app's decrypted reply by method. stop lets
 * pending work finish before taking down the activity, the user centre, the volley manager and the
 * server.
 */
package com.elsavex.ui.activity.cloudplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.ui.activity.MainActivityTest;
import com.elsavex.ui.activity.user.UserLoginTypeActivity;
import com.elsavex.ui.activity.web.WebActivity;
import com.elsavex.util.CryptoUtils;
import com.elsavex.util.UserPreferences;
import com.privilin.hmcp.manager.ManagerFactory;
import com.privilin.hmcp.widgets.HmcpVideoView;
import com.privilin.loginplugin.activities.ZHVipPrivilegeActivity;
import com.privilin.loginplugin.views.MainDialog;
import com.privilin.hmcp.widgets.TextureRenderView;
import com.privilin.stub.cloud.CloudGameServer;
import com.privilin.stub.plugin.BillingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The game asks the app, inside a cloud-play session on the stand-ins, and the app answers through HMPay. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlayBridgeTest {
    /**
     * The server records every message the app sends in received, which toGame and the logout test
     * read.
     */
    CloudGameServer server;
    ActivityController<CloudPlayActivity> controller;
    CloudPlayActivity activity;
    HmcpVideoView game;

    @Before
    public void start() throws Exception {
        StartApp.backend();
        server = new CloudGameServer();
        System.setProperty("hmcp.server.url", server.url());
        CloudPlayActivityTest.onWifi();
        UserPreferences.getInstance().setUserId(1L);
        UserPreferences.getInstance().setUserPrivilin("u1");
        // The local user name is what the user centre later displays, as
        // userCentreVipAndRechargeOpen checks.
        UserPreferences.getInstance().setLocalUserName("tester");
        UserPreferences.getInstance().setLoginToken(MainActivityTest.login());
        // Create and start, then the surface, then resume and visible: the same order
        // CloudPlayActivityTest.open uses.
        controller = Robolectric.buildActivity(CloudPlayActivity.class,
                new Intent().putExtra("hmAppId", 101L)).create().start();
        activity = controller.get();
        game = activity.findViewById(R.id.gameView);
        surface(game);
        controller.resume().visible();
        StartApp.waitFor(() -> game.isPlaying());
        // Catches a session that never reaches playing here, before any test body runs.
        assertTrue(game.isPlaying());
    }

    /** The display gives the player's texture view its surface. */
    static void surface(View v) {
        // Depth-first walk giving each TextureRenderView a new 1280 by 720 surface texture, the
        // same as in CloudPlayActivityTest.
        if (v instanceof TextureRenderView) {
            ((TextureRenderView) v).onSurfaceTextureAvailable(new SurfaceTexture(false), 1280, 720);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surface(((ViewGroup) v).getChildAt(i));
        }
    }

    @After
    public void stop() throws Exception {
        // Lets queued work finish before the activity is destroyed and the shared managers are
        // released.
        StartApp.settle();
        controller.pause().stop().destroy();
        UserCenterManager.detach();
        ManagerFactory.quitVolleyManager();
        server.stop();
    }

    /** The game's type-1 message, its payload encrypted as the game sends it. */
    void fromGame(String method, String extra) throws Exception {
        // The payload is joined as a string, so extra must be empty or end with a comma. For
        // example "\"money\":6," gives ..."token":"gt","money":6,"other_info":{...}}.
        String payload = "{\"method\":\"" + method + "\",\"account\":\"u1\",\"token\":\"gt\"," + extra
                + "\"other_info\":{\"app_id\":\"g1\",\"package_name\":\"com.game\"}}";
        // Only the payload is encrypted. The envelope around it stays plain JSON with type 1, ack
        // 0 and mid "G1".
        game.handleMessage(new JSONObject().put("type", 1).put("ack", 0).put("mid", "G1")
                .put("payload", CryptoUtils.encrypt(payload)).toString());
    }

    /** The first message with this method the app sent back to the game, decrypted. */
    JSONObject toGame(String method) {
        // Checks messages in arrival order and returns the first whose decrypted payload has a
        // matching method. Anything that is not JSON or cannot be decrypted is skipped by the
        // catch.
        for (String m : server.received) {
            try {
                JSONObject payload = new JSONObject(CryptoUtils.decrypt(new JSONObject(m).getString("payload")));
                if (method.equals(payload.optString("method"))) return payload;
            } catch (Exception e) {
                // not a message to the game
            }
        }
        return null;
    }

    /** A pay request reaches HMPay.pay, comes back unpaid to the game; a logout from the game logs the app out. */
    @Test
    public void gamePaysUnpaidAndLogsOut() throws Exception {
        fromGame("startPay", "\"cp_order_id\":\"o1\",\"money\":6,\"goods_name\":\"gem\",");
        StartApp.waitFor(() -> toGame("payFail") != null);
        JSONObject reply = toGame("payFail");
        assertEquals("u1", reply.getString("account"));
        // An unpaid order comes back with biz_type 2 and error code 1001, addressed to the paying
        // account.
        assertEquals(2, reply.getInt("biz_type"));
        assertEquals(1001, reply.getJSONObject("errorInfo").getInt("code"));

        fromGame("logout", "");
        // Logout is checked straight after the message with no wait, so it takes effect
        // synchronously. The server's "action 202" and the login screen arrive later and are
        // awaited.
        assertFalse(UserCenterManager.isLoggedIn());
        assertFalse(game.isPlaying());
        StartApp.waitFor(() -> server.received.contains("action 202"));
        assertTrue(server.received.contains("action 202"));
        StartApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UserLoginTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A paid order answers paySuccess; an order without cp_order_id is not paid; openWebView opens the page; type 4 code 101 stops and logs out. */
    @Test
    public void gameMessageBranches() throws Exception {
        // The finally sets paid back to false even if the wait fails, so later tests start with
        // unpaid orders.
        BillingService.setPaid(true);
        try {
            // Sent without cp_order_id. The first paySuccess found carries o2, which shows this
            // order produced no paySuccess.
            fromGame("startPay", "\"money\":6,");
            fromGame("startPay", "\"cp_order_id\":\"o2\",\"money\":6,\"goods_name\":\"gem\",");
            StartApp.waitFor(() -> toGame("paySuccess") != null);
        } finally {
            BillingService.setPaid(false);
        }
        JSONObject paid = toGame("paySuccess");
        assertEquals("o2", paid.getString("cp_order_id"));
        // Success uses code 1000, where the unpaid reply carried 1001.
        assertEquals(1000, paid.getInt("code"));
        assertEquals("gem", paid.getString("goods_name"));

        fromGame("openWebView", "\"url\":\"http://127.0.0.1/help\",");
        // The web page starts synchronously, so it is already queued when read.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/help", web.getStringExtra("url"));

        // A type-4 message with a plain JSON payload and code 101 stops playback and logs out, but
        // leaves the play screen open.
        game.handleMessage("{\"type\":4,\"ack\":0,\"mid\":\"G2\",\"payload\":\"{\\\"code\\\":101}\"}");
        assertFalse(game.isPlaying());
        assertFalse(UserCenterManager.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    /** The game opens the logged-in user's centre, its VIP opens the VIP page; the menu's charge opens the recharge. */
    @Test
    public void userCentreVipAndRechargeOpen() throws Exception {
        fromGame("openUserCenter", "");
        Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre instanceof MainDialog && centre.isShowing());
        // "tester" is the local user name stored in start.
        assertTrue(find(centre.getWindow().getDecorView(), "tester") != null);
        find(centre.getWindow().getDecorView(), "VIP").performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZHVipPrivilegeActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP page address ends with the account "u1".
        assertTrue(vip.getStringExtra("url").endsWith("u1"));

        // Opens the menu directly instead of through the floating button's touch events.
        activity.openMenuIfLoggedIn();
        Intent menuIntent = shadowOf(activity).getNextStartedActivity();
        CloudPlayMenuActivity menu = Robolectric.buildActivity(CloudPlayMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.cp_menu_btn_charge).performClick();
        // Only the menu's result code goes back, with null data.
        shadowOf(activity).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
        assertTrue(ShadowDialog.getLatestDialog() != centre && ShadowDialog.getLatestDialog().isShowing());
        // Matched as a prefix that includes its trailing space, through find's startsWith.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值 ") != null);
    }

    /**
     * Unlike CloudPlayActivityTest.text, this matches a prefix with startsWith and does not skip
     * hidden views.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
