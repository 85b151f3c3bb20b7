/*
 * Robolectric tests for the cloud-play screen in a full session against a local cloud-game server
 * and sign-in service. Their URLs go into system properties before any screen opens. start
 * prepares the backend, those servers, Wi-Fi and a logged-in user. open follows the detail
 * screen's play tap into CloudPlayActivity, gives the player a surface and then resumes it. Tests
 * poll with await, which spins the main looper, and search the view tree with text and shows. menu
 * and answer replay the start-for-result round trips with the menu and alert screens. stop needs
 * the controller, which only open assigns.
 */
package com.elsavex.ui.activity.cloudplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.ui.activity.MainActivityTest;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.util.UserPreferences;
import com.privilin.hmcp.manager.ManagerFactory;
import com.privilin.hmcp.widgets.HmcpVideoView;
import com.privilin.hmcp.widgets.IjkVideoView;
import com.privilin.hmcp.widgets.TextureRenderView;
import com.privilin.stub.cloud.CloudGameServer;
import com.privilin.stub.plugin.SignInService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudPlayActivityTest {
    /**
     * A new server per test. Tests set its queueLength, playingTime and remindTime before open and
     * read the messages it stores in received.
     */
    CloudGameServer server;
    ActivityController<CloudPlayActivity> controller;
    CloudPlayActivity activity;
    HmcpVideoView game;

    /** The backend, sign-in and cloud-game stand-ins; Wi-Fi; tester logged in earlier. */
    @Before
    public void start() throws Exception {
        StartApp.backend();
        // Both URLs are stored as system properties before the session starts, so they must be set
        // before open builds the play screen.
        System.setProperty("privilin.account.url", SignInService.start());
        server = new CloudGameServer();
        System.setProperty("hmcp.server.url", server.url());
        onWifi();
        // User id, account name and a token from MainActivityTest.login are saved first, so the
        // play screen finds a logged-in user when it starts.
        UserPreferences.getInstance().setUserId(1L);
        UserPreferences.getInstance().setUserPrivilin("u1");
        UserPreferences.getInstance().setLoginToken(MainActivityTest.login());
    }

    /** The phone is on Wi-Fi and lets the player read its state. */
    static void onWifi() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The info describes a connected Wi-Fi network with subtype 0 that reports itself
        // available.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the Wi-Fi entry for its type and the active network are set, so a lookup by type
        // and a lookup of the active network both see Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() throws Exception {
        // The activity is taken down before the volley manager and the server stop. A test that
        // never called open would leave controller null and fail here.
        controller.pause().stop().destroy();
        ManagerFactory.quitVolleyManager();
        server.stop();
    }

    /** Runs the main looper until done holds (60 s at most: the first session loads many classes). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1200 rounds of 50 ms each, about 60 s. The loop ends early once done holds. It
        // never fails on its own, so the caller's next assertion is what reports a timeout.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever the step that satisfied done posted to the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the cloud-play screen as the tap on the detail's play button asks for it. */
    void open() throws Exception {
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent().putExtra("appId", "101")).setup().get();
        // The play button shows only once the detail data has loaded, so clicking earlier would
        // hit a hidden view.
        await(() -> detail.findViewById(R.id.playLL).isShown());
        detail.findViewById(R.id.playLL).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        // The default of 0 makes a missing hmAppId extra fail this check instead of passing by
        // chance.
        assertEquals(101L, play.getLongExtra("hmAppId", 0));
        // The build stops after create and start so that the surface is handed to the player
        // before resume and visible.
        controller = Robolectric.buildActivity(CloudPlayActivity.class, play).create().start();
        activity = controller.get();
        game = activity.findViewById(R.id.gameView);
        surface(game);
        controller.resume().visible();
    }

    /** The display gives the player's texture view its surface. */
    static void surface(View v) {
        // Walks the tree depth first and gives every TextureRenderView found a new 1280 by 720
        // surface texture.
        if (v instanceof TextureRenderView) {
            ((TextureRenderView) v).onSurfaceTextureAvailable(new SurfaceTexture(false), 1280, 720);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surface(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * True when text finds a visible text view under v containing the given text.
     */
    static boolean shows(View v, String text) {
        return text(v, text) != null;
    }

    /** The shown text view whose text holds text, or null. */
    static TextView text(View v, String text) {
        // A view that is invisible or gone cuts off its whole subtree. A matching text inside a
        // hidden parent is therefore not found even if it is visible itself.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match uses contains, and the first hit in depth-first order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Prints each view's class, numeric visibility and any text, indenting two spaces per level of
     * depth.
     */
    static void dump(View v, String in) {
        System.out.println(in + v.getClass().getSimpleName() + " " + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }

    /**
     * Searches the activity window's decor view, so prompts, ads and notices in that window all
     * count.
     */
    boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Detail tap → strategy (2007) → queue (ad) → stream → time warning → time limit stop (ad). */
    @Test
    public void playQueuesStreamsWarnsAndStopsAtTimeLimit() throws Exception {
        // A queue of 100 with these timing values. The later "Play stops in 2s" warning and the
        // end-of-trial notice follow from what the server sends back.
        server.queueLength = 100;
        server.playingTime = 4000;
        server.remindTime = 2000;
        open();
        await(() -> shows("In queue"));
        TextView queue = text(activity.getWindow().getDecorView(), "In queue");
        // The prompt's width equals its grandparent's width, so the text view stretches across its
        // row instead of sizing to the icon beside it.
        assertEquals("the queue prompt spans the prompt, not its icon's width", ((View) queue.getParent().getParent()).getWidth(), queue.getWidth());
        await(() -> shows("排队时先下载完整版"));
        assertTrue(shows("排队时先下载完整版"));
        TextView adTitle = activity.findViewById(R.id.cp_tv_app_title);
        // The title is at least as wide as its measured text, so it is not cut off, and the
        // download button has been laid out with a width.
        assertTrue(adTitle.getWidth() >= adTitle.getPaint().measureText(adTitle.getText().toString()) && activity.findViewById(R.id.cp_btn_download).getWidth() > 0);
        int[] prompt = new int[2], ad = new int[2];
        queue.getLocationInWindow(prompt);
        activity.findViewById(R.id.cp_ll_ad).getLocationInWindow(ad);
        // Compares half the decor width with the prompt's centre within 1 pixel, allowing for the
        // rounding of the two integer halvings.
        assertEquals("the prompt is centred on the screen", activity.getWindow().getDecorView().getWidth() / 2, prompt[0] + queue.getWidth() / 2, 1);
        // The ad's top lies at or below the prompt's bottom edge, so the two do not overlap
        // vertically.
        assertTrue("the ad leaves the prompt in sight", ad[1] >= prompt[1] + queue.getHeight());
        await(() -> game.isPlaying());
        assertTrue(activity.sdkStarted);
        assertFalse(shows("排队时先下载完整版"));
        await(() -> shows("Play stops in"));
        assertTrue(shows("Play stops in 2s"));
        // No raw "<font" text means the warning's markup was rendered, not shown as tag text.
        assertFalse("formatted, not a tag", shows("<font"));
        await(() -> shows("试玩结束"));
        assertTrue(shows("试玩结束，下载完整版继续玩"));
        assertFalse(game.isPlaying());
        // The first back press only shows the exit warning toast and keeps the screen open. The
        // second one finishes it.
        activity.onBackPressed();
        assertTrue(shows(ShadowToast.getLatestToast().getView(), activity.getString(R.string.cloud_play_warning_exit)));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Taps the floating menu button and opens the in-game menu it asks for. */
    CloudPlayMenuActivity menu() {
        View button = activity.findViewById(R.id.cp_rl_menu);
        long now = SystemClock.uptimeMillis();
        // Down and up at (5,5), 50 ms apart, go in as raw touch events instead of performClick, so
        // the button's touch handling sees a full press.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Advancing the looper by a second runs delayed tasks, so the menu request has been made
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Kept in the field so answer can return the menu's result against this exact request.
        menuIntent = shadowOf(activity).getNextStartedActivityForResult();
        return Robolectric.buildActivity(CloudPlayMenuActivity.class, menuIntent.intent).setup().get();
    }

    /**
     * Holds the request from the latest call to menu; each call overwrites it.
     */
    ShadowActivity.IntentForResult menuIntent;

    /** The width of the stream the player shows. */
    int width() {
        try {
            // The stream width lives in a private videoWidth field of IjkVideoView and is read by
            // reflection. A failure becomes an AssertionError so the test fails plainly.
            Field width = IjkVideoView.class.getDeclaredField("videoWidth");
            width.setAccessible(true);
            return width.getInt(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result back to the cloud-play screen. */
    void answer(ShadowActivity.IntentForResult asked, Activity screen) {
        // Passes the request intent, the screen's result code and its result data back, which
        // drives the play screen's onActivityResult.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The menu lists the stream's resolutions and switches (201 again); charge opens the coin dialog; exit asks and ends. */
    @Test
    public void menuSwitchesResolutionChargesAndExits() throws Exception {
        open();
        await(() -> game.isPlaying());
        CloudPlayMenuActivity menu = menu();
        ViewGroup rates = menu.findViewById(R.id.cp_menu_ll_resolution);
        assertEquals(2, rates.getChildCount());
        assertEquals("480p", ((TextView) rates.getChildAt(1)).getText().toString());
        rates.getChildAt(1).performClick();
        assertTrue(menu.isFinishing());
        // 106 is the result code the menu finishes with after a resolution is picked.
        assertEquals(106, shadowOf(menu).getResultCode());
        answer(menuIntent, menu);
        // lastIndexOf greater than indexOf means "action 201" has arrived at least twice. The wait
        // also needs playback resumed at width 854, the 16:9 width of a 480p stream.
        await(() -> server.received.lastIndexOf("action 201") > server.received.indexOf("action 201") && game.isPlaying() && width() == 854);
        // Exactly two: one from the first start and one from the switch.
        assertEquals(2, Collections.frequency(server.received, "action 201"));
        assertEquals("the 480p stream plays", 854, width());

        menu = menu();
        menu.findViewById(R.id.cp_menu_btn_charge).performClick();
        answer(menuIntent, menu);
        // The charge choice comes back as a menu result, and the play screen then shows the coin
        // dialog itself.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        menu = menu();
        menu.findViewById(R.id.cp_menu_btn_exit).performClick();
        answer(menuIntent, menu);
        // Exit is not immediate: the play screen first starts the alert screen for a result, with
        // the exit question in alertMessage.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.getString(R.string.cloud_play_exit_dialog_exit), ask.intent.getStringExtra("alertMessage"));
        CloudPlayAlertActivity alert = Robolectric.buildActivity(CloudPlayAlertActivity.class, ask.intent).setup().get();
        // Confirming in the alert and returning its result is what makes the play screen finish.
        alert.findViewById(R.id.cloud_play_alert_dialog_positiveButton).performClick();
        answer(ask, alert);
        assertTrue(activity.isFinishing());
    }
}
