/*
 * Robolectric tests that bring HmcpManager up against a CloudGameServer and drive an HmcpVideoView
 * through queueing, playing, touch input, a game message, the time warning and limit, a user stop
 * and a refused token. The Host activity is both the Activity and the player listener, and records
 * callbacks in lists that the tests poll through waitFor, which pumps the main looper between
 * checks so that posted work runs. Setup has a fixed order: start the server, publish its URL as
 * the hmcp.server.url property, grant READ_PHONE_STATE, initialise the SDK, then attach the view,
 * give it a surface and set the user. Teardown stops the view before quitting the Volley manager
 * and the server.
 */
package com.privilin.hmcp.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.manager.ManagerFactory;
import com.privilin.stub.cloud.CloudGameServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HmcpVideoViewTest {
    /**
     * Copy-on-write lists let scene() iterate over scenes while callbacks are still appending to
     * them; successes is a plain counter and is only read after waitFor returns.
     */
    public static class Host extends Activity implements HmcpPlayerListener {
        final List<String> scenes = new CopyOnWriteArrayList<>();
        /**
         * Shared queue for the init outcome and sendMessage acknowledgements: init() consumes its
         * entry with remove(0), so later waits on a non-empty list see only new entries.
         */
        final List<String> results = new CopyOnWriteArrayList<>();
        final List<Message> messages = new CopyOnWriteArrayList<>();
        int successes;

        public void onError(ErrorType errorType, String message) {
        }

        public void onExitQueue() {
        }

        public void onMessage(Message message) {
            messages.add(message);
        }

        public void onPlayStateChanged(boolean playing) {
        }

        public void onSceneChanged(String scene) {
            scenes.add(scene);
        }

        public void onSuccess() {
            successes++;
        }
    }

    CloudGameServer server;
    Host host;
    HmcpVideoView view;

    /**
     * Polls every 20 ms for up to 15 s and idles the main looper each round. The condition is
     * checked before any idling, so one that is already true returns at once. Once the deadline
     * passes, the assert fails with "timed out".
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Substring match over every recorded scene string, so a JSON scene such as one holding
     * "sceneId":"play" matches the part "\"sceneId\":\"play\"".
     */
    boolean scene(String part) {
        for (String s : host.scenes) if (s.contains(part)) return true;
        return false;
    }

    /** Starts the SDK against the server and gives what its callback said. */
    String init() throws Exception {
        HmcpManager.getInstance().init(host, new OnInitCallBackListener() {
            public void success() {
                host.results.add("init");
            }

            public void fail(String message) {
                host.results.add("fail " + message);
            }
        });
        waitFor(() -> !host.results.isEmpty());
        // Removing the entry leaves results empty again, which the sendMessage wait in the first
        // test depends on.
        return host.results.remove(0);
    }

    @Before
    public void start() throws Exception {
        server = new CloudGameServer();
        System.setProperty("hmcp.server.url", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals("init", init());
        // The server's configuration is expected to offer exactly two resolutions.
        assertEquals(2, HmcpManager.getInstance().getResolutionDatas().size());
        view = new HmcpVideoView(host);
        host.setContentView(view);
        // the display gives the texture view its surface
        ((TextureRenderView) view.renderView).onSurfaceTextureAvailable(new SurfaceTexture(false), 1280, 720);
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.userToken = "t1";
        view.setUserInfo(user);
    }

    @After
    public void stop() throws Exception {
        // The view stops before the server does, so the exit request it sends (action 202 in
        // stopEndsTheService) still reaches a running server.
        view.stop();
        ManagerFactory.quitVolleyManager();
        server.stop();
    }

    /** Queue, stream on the player, input and a message to the game, time warning, time limit. */
    @Test
    public void sessionQueuesPlaysWarnsAndEndsAtTimeLimit() throws Exception {
        // A queue length of 2 makes the session pass through the wait scene first. The 2000 ms
        // reminder inside the 4000 ms play time produces the "soon" scene before "time_limit".
        server.queueLength = 2;
        server.playingTime = 4000;
        server.remindTime = 2000;
        view.play(ScreenOrientation.LANDSCAPE, 4000, 0, 7, "com.game", "ctoken", "tx1");
        waitFor(() -> view.isPlaying());
        assertTrue(scene("\"sceneId\":\"wait\""));
        assertTrue(scene("\"sceneId\":\"play\""));
        assertEquals(1, host.successes);
        assertEquals(1280, view.videoWidth);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (640, 360), the centre of the 1280×720 surface, is expected to reach
        // the server as a "mouse:1:" entry.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 640, 360, 0));
        view.sendMessage("{\"method\":\"paySuccess\"}", MessageType.PAY_TYPE, (success, mid) -> host.results.add(success + " " + mid));
        waitFor(() -> !host.results.isEmpty());
        // The acknowledgement is "<success> <mid>", and the id for user u1 is expected to begin
        // with "c1-u1-".
        assertTrue(host.results.get(0).startsWith("true c1-u1-"));
        assertTrue(server.received.toString().contains("mouse:1:"));
        waitFor(() -> scene("soon"));
        waitFor(() -> scene("time_limit"));
        // Once the time limit scene arrives, the view reports playState 5 and no longer plays.
        assertEquals(5, view.playState);
        assertFalse(view.isPlaying());
    }

    /** A tap on the settings button opens its menu in its place; the time limit closes the menu and keeps the button hidden. */
    @Test
    public void timeLimitWithSettingsMenuOpenHidesTheButton() throws Exception {
        server.playingTime = 3000;
        view.play(ScreenOrientation.LANDSCAPE, 3000, 0, 7, "com.game", "ctoken", "tx1");
        waitFor(() -> view.isPlaying());
        assertEquals(View.VISIBLE, view.settingsView.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A down at (5, 5) followed by an up 50 ms later makes a tap on the settings button.
        // idleFor then runs one second of delayed main-looper work, so the button has been
        // replaced by its menu before the check.
        view.settingsView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.settingsView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view.settingsView.getVisibility());
        waitFor(() -> scene("time_limit"));
        assertEquals(View.GONE, view.settingsView.getVisibility());
    }

    /** A configuration without a switch list still brings the SDK up, with its metas. */
    @Test
    public void configurationWithoutSwitchesInitialises() throws Exception {
        // With the switch list turned off, the SDK is initialised a second time, after the one
        // done in setup.
        server.switches = false;
        assertEquals("init", init());
        assertEquals("30", HmcpManager.getInstance().getTips(Color.GREEN).get("ping_interval_time"));
    }

    /** The user's exit stops the stream and the service (202). */
    @Test
    public void stopEndsTheService() throws Exception {
        // The 600000 ms play time keeps the time limit from ending the session during the test.
        view.play(ScreenOrientation.LANDSCAPE, 600000, 0, 7, "com.game", "ctoken", "tx1");
        waitFor(() -> view.isPlaying());
        view.stop();
        waitFor(() -> server.received.contains("action 202"));
        assertFalse(view.isPlaying());
    }

    /** A user token the server refuses (10212) reaches the app as a type-4 message with code 101. */
    @Test
    public void refusedTokenTellsTheApp() throws Exception {
        // The user has an id but no userToken, so the server refuses it. The test expects the
        // first message to be type 4 with code 101 in its JSON payload, and no playback.
        UserInfo user = new UserInfo();
        user.userId = "u1";
        view.setUserInfo(user);
        view.play(ScreenOrientation.LANDSCAPE, 600000, 0, 7, "com.game", "ctoken", "tx1");
        waitFor(() -> !host.messages.isEmpty());
        assertEquals(4, host.messages.get(0).type);
        assertEquals(101, new JSONObject(host.messages.get(0).payload).getInt("code"));
        assertFalse(view.isPlaying());
    }
}
