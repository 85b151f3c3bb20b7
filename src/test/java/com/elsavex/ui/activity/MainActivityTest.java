/*
 * Logs in against the backend whose address is held in the elsavex.backend.url system property,
 * then drives MainActivity. Each of the four indicator tabs is clicked from last to first, and
 * each click must move both the view pager and currentTab, with the top view shown only on tab 0.
 * Once AppConfig.enabled turns true, the unread icon is visible, and a read_message broadcast
 * hides it. login is also used by other tests to get a valid token.
 */
package com.elsavex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.config.AppConfig;
import com.elsavex.util.UserPreferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A token from the backend stand-in, as a user who logged in earlier holds it. */
    public static String login() throws Exception {
        // Sends a JSON body with action id 1001 and fixed credentials. setDoOutput makes the
        // request a POST, and the token is read from userInfo.token in the JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("elsavex.backend.url")).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"actionInfo\":{\"actionId\":1001,\"userInfo\":{\"account\":\"tester\",\"password\":\"abc123\"}}}".getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("userInfo").getString("token");
    }

    /** Four tabs open through the indicator; the message poll marks the "mine" tab unread until read. */
    @Test
    public void tabsOpenAndMessagesPoll() throws Exception {
        StartApp.backend();
        UserPreferences.getInstance().setLoginToken(login());
        StartApp.onTop(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.indicator);
        assertEquals(4, tabs.getChildCount());
        // Clicking from the last tab down means each click moves the pager away from the page the
        // previous click chose.
        for (int tab = 3; tab >= 0; tab--) {
            tabs.getChildAt(tab).performClick();
            // Idling the main looper runs any work the click posted before the page and top view
            // are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, main.viewPager.getCurrentItem());
            assertEquals(tab, main.currentTab);
            assertEquals(tab == 0 ? View.VISIBLE : View.GONE, main.topView.getVisibility());
        }
        assertNotNull(main.recommendFragment);
        assertNotNull(main.rankFragment);
        assertNotNull(main.watchFragment);
        // The unread icon is checked only after AppConfig.enabled has become true.
        StartApp.waitFor(() -> AppConfig.enabled);
        assertTrue(AppConfig.enabled);
        assertEquals(View.VISIBLE, main.messageReadIcon.getVisibility());
        main.sendBroadcast(new Intent("android.intent.action.read_message"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.messageReadIcon.getVisibility());
    }
}
