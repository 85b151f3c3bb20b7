/*
 * Tests the cloud-play alert through the alerts CloudPlayActivity raises on its own. alertAnswered
 * builds the play screen directly with an hmAppId and skips started-for-result requests until the
 * alert one. It then builds the alert from that request, presses a button or back, and feeds the
 * result code to the play screen. It returns "message|code" so that one assertion checks both the
 * text and the answer. The test runs off Wi-Fi first, then with no app id, then with no active
 * network.
 */
package com.elsavex.ui.activity.cloudplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.manager.DownloadManagerTest;
import com.privilin.stub.plugin.SignInService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CloudPlayAlertActivityTest {

    /** Opens cloud play for the app and answers the alert it raises with the given button; returns the alert's text. */
    static String alertAnswered(long appId, int button, boolean finishes) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CloudPlayActivity play = Robolectric.buildActivity(CloudPlayActivity.class,
                new Intent(app, CloudPlayActivity.class).putExtra("hmAppId", appId)).setup().get();
        ShadowActivity.IntentForResult asked;
        // Requests for other screens are skipped. If no alert was asked for, the queue runs out,
        // the call returns null and the loop fails with a NullPointerException.
        do {
            asked = shadowOf(play).getNextStartedActivityForResult();
        } while (!asked.intent.getComponent().getClassName().equals(CloudPlayAlertActivity.class.getName()));
        CloudPlayAlertActivity alert = Robolectric.buildActivity(CloudPlayAlertActivity.class, asked.intent).setup().get();
        View negative = alert.findViewById(R.id.cloud_play_alert_dialog_negativeButton);
        // The negative button is visible unless showMultipleButton is false. A request without
        // that extra counts as true.
        assertEquals(asked.intent.getBooleanExtra("showMultipleButton", true) ? View.VISIBLE : View.GONE, negative.getVisibility());
        // A button id of 0 means the alert is dismissed with back instead of a click.
        if (button == 0) {
            alert.onBackPressed();
        } else {
            alert.findViewById(button).performClick();
        }
        assertTrue(alert.isFinishing());
        // Only the result code goes back, with null data, and that alone must decide whether the
        // play screen finishes.
        shadowOf(play).receiveResult(asked.intent, shadowOf(alert).getResultCode(), null);
        assertEquals(finishes, play.isFinishing());
        return ((TextView) alert.findViewById(R.id.cloud_play_alert_dialog_message)).getText() + "|" + shadowOf(alert).getResultCode();
    }

    /** The alert answers 2 on confirm and 1 on cancel or back; cloud play asks before mobile data and ends on no app or no network. */
    @Test
    public void alertAnswersConfirmOrCancel() throws Exception {
        StartApp.backend();
        System.setProperty("privilin.account.url", SignInService.start());
        Context app = RuntimeEnvironment.getApplication();
        // Off Wi-Fi, as the mobile-data warning asserted next shows, so cloud play asks before
        // streaming.
        DownloadManagerTest.network(false);
        assertEquals(app.getString(R.string.warning_play_in_mobile) + "|1",
                alertAnswered(101, R.id.cloud_play_alert_dialog_negativeButton, true));
        assertEquals(app.getString(R.string.warning_play_in_mobile) + "|2",
                alertAnswered(101, R.id.cloud_play_alert_dialog_positiveButton, false));
        // App id 0 raises the invalid-app alert. Back answers 1 and the play screen finishes.
        assertEquals(app.getString(R.string.cloud_play_invalid_app) + "|1", alertAnswered(0, 0, true));
        // With no active network the alert reports a network error, and even confirming with 2
        // still ends the play screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.network_error) + "|2",
                alertAnswered(101, R.id.cloud_play_alert_dialog_positiveButton, true));
    }
}
