package com.elsavex.receiver.xgpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.util.UserPreferences;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /** J48: a 40-character register token is kept for the user requests; a clicked notification opens its game. */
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
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("appId"));
    }
}
