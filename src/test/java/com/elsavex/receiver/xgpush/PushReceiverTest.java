/*
 * Feeds push intents straight into PushReceiver.onReceive and checks what each one does. A
 * register feedback stores its token in UserPreferences. A notification-clicked feedback whose
 * custom content has type 2 starts AppDetailActivity, with the data field as the appId extra. Two
 * push messages delivered back to back must leave two notifications, and each one's content intent
 * opens its own game.
 */
package com.elsavex.receiver.xgpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.util.UserPreferences;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.android.tpush") // its clock is the phone's, which stands still here
public class PushReceiverTest {

    /** A 40-character register token is kept for the user requests; a clicked notification opens its game. */
    @Test
    public void registerTokenAndOpenClickedGame() {
        Application app = RuntimeEnvironment.getApplication();
        String token = "0123456789012345678901234567890123456789";
        new PushReceiver().onReceive(app, new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.TYPE, XGPushBaseReceiver.REGISTER).putExtra(XGPushBaseReceiver.TOKEN, token));
        assertEquals(token, UserPreferences.getInstance().getXgToken());
        new PushReceiver().onReceive(app, new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.TYPE, XGPushBaseReceiver.NOTIFACTION_CLICKED)
                .putExtra(XGPushBaseReceiver.CUSTOM_CONTENT, "{\"type\":\"2\",\"data\":\"101\"}"));
        // getNextStartedActivity hands back the oldest start not yet read, which here is the one
        // the click caused.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("appId"));
    }

    /** Two pushes shown in the same moment each keep their notification, whose tap opens that push's game. */
    @Test
    public void twoPushesOpenTheirOwnGames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both pushes are delivered one after the other. The test then expects both notifications
        // to be present, so the second must not replace the first.
        for (String game : new String[] {"101", "102"}) {
            new PushReceiver().onReceive(app, new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra(XGPushBaseReceiver.NOTIFICATION, true)
                    .putExtra(XGPushBaseReceiver.CUSTOM_CONTENT, "{\"type\":\"2\",\"data\":\"" + game + "\"}"));
        }
        Set<String> opened = new TreeSet<>();
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // The main looper is idled after each send, so any work the send posted runs before
            // the started activity is read.
            shown.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            opened.add(shadowOf(app).getNextStartedActivity().getStringExtra("appId"));
        }
        // A set is compared, so the order in which the manager lists notifications does not
        // matter. Equality still needs each of the two games opened and no other.
        assertEquals(new TreeSet<>(Arrays.asList("101", "102")), opened);
    }
}
