package com.elsavex.ui.activity.system;

import static com.elsavex.ui.activity.user.AccountTest.click;
import static com.elsavex.ui.activity.user.AccountTest.lastBroadcast;
import static com.elsavex.ui.activity.user.AccountTest.started;
import static com.elsavex.ui.activity.user.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.ui.activity.user.AccountTest;
import com.elsavex.ui.activity.web.WebActivity;
import com.elsavex.util.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsMessagesTest {
    @After
    public void loggedOut() {
        // A new AccountTest instance is created only to run its loggedOut method.
        new AccountTest().loggedOut();
    }

    /** After a failed load, retry lists the user's two messages; opening the unread one shows its page and all read is announced on close. */
    @Test
    public void messagesListOpenAndRead() throws Exception {
        StartApp.backend();
        // The controller is kept instead of the activity, so the test can destroy the screen at
        // the end.
        ActivityController<MessageCenterActivity> screen = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // Built while logged out, the first load ends with the load view shown; login happens only
        // after that, and the click retries the load.
        StartApp.waitFor(() -> screen.get().loadView.isShown());
        AccountTest.loggedIn();
        screen.get().loadView.performClick();
        ListView list = screen.get().findViewById(R.id.listView);
        StartApp.waitFor(() -> screen.get().messages != null);
        assertFalse(screen.get().loadView.isShown());
        assertEquals(2, screen.get().messages.size());
        HMSystemMessage first = screen.get().messages.get(0);
        // Clicks position 0 with a null view and id 0, which opens the first message.
        list.performItemClick(null, 0, 0);
        Intent page = started(screen.get(), WebActivity.class);
        assertEquals(first.getUrl(), page.getStringExtra("url"));
        // The message id goes out as the String "1".
        assertEquals("1", page.getStringExtra("messageId"));
        // Destroying runs the screen's teardown, which sends the read broadcast, checked as the
        // last broadcast.
        screen.destroy();
        assertEquals("android.intent.action.read_message", lastBroadcast().getAction());
    }

    /** The switches write their settings and clearing the cache resets the size. */
    @Test
    public void settingsSwitchesAndCache() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Push is read before the click and compared with its negation afterwards, so the check
        // holds whichever value the preference starts with.
        boolean push = PrefsManager.getInstance().isReceivePush();
        click(settings, R.id.gprsDownTBtn);
        click(settings, R.id.pushTBtn);
        // Unlike push, this assertion expects one click to leave mobile-network download on.
        assertTrue(PrefsManager.getInstance().is4GDown());
        // The label is read as the first child of the switch's parent.
        assertEquals("允许移动网络下载", ((TextView) ((ViewGroup) settings.findViewById(R.id.gprsDownTBtn).getParent()).getChildAt(0)).getText().toString());
        assertEquals(!push, PrefsManager.getInstance().isReceivePush());
        click(settings, R.id.cleanCacheLayout);
        // After cleaning, the cache size text reads exactly "0kb".
        assertEquals("0kb", ((TextView) settings.findViewById(R.id.cacheData)).getText().toString());
        assertEquals(settings.getString(R.string.cache_clean), toast());
        click(settings, R.id.aboutUsLayout);
        started(settings, AboutUsActivity.class);
    }

    /** About shows the newer version from 4003 and its sheet opens the copyright page. */
    @Test
    public void aboutShowsUpdateAndCopyright() throws Exception {
        StartApp.backend();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView update = about.findViewById(R.id.versionUpdateTV);
        // The version text starts empty, so waiting for any text waits for the update answer.
        StartApp.waitFor(() -> update.getText().length() > 0);
        // The text is the update_to string followed directly by "2.0.0".
        assertEquals(about.getString(R.string.update_to) + "2.0.0", update.getText().toString());
        click(about, R.id.copyRightLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.copyright_declare).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(started(about, CopyrightActivity.class).getStringExtra("url").endsWith("/copyright"));
    }
}
