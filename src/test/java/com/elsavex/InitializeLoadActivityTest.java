/*
 * Robolectric tests of the launch screen. The first covers a first run that grants permissions,
 * gets a channel row, declines the update and opens the guide. The second covers a later run where
 * a toggle picks either the login mask or the linked app's detail screen.
 */
package com.elsavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.system.GuideActivity;
import com.elsavex.ui.activity.user.UserLoginMaskActivity;
import com.elsavex.util.PrefsManager;
import com.elsavex.view.dialog.VersionUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitializeLoadActivityTest {

    /** First run asks permissions, syncs the channel, offers the update, then opens the guide. */
    @Test
    public void firstRunEndsOnTheGuide() throws Exception {
        // Starts the local servers so the launch requests get answers.
        StartApp.backend();
        PrefsManager.getInstance().setShowGuide(true);
        InitializeLoadActivity activity = Robolectric.buildActivity(InitializeLoadActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested permission
        // counts as allowed.
        activity.onRequestPermissionsResult(100, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://me.privilin.www.cloudplay.provider/channels"), null, null, null, null);
        // The channels provider must hold at least one row once permissions are granted.
        assertTrue(cursor.moveToFirst());
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        // Declines the offered update; the test then expects the activity to finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancleUpdateTV).performClick();
        StartApp.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("enterType"));
    }

    /** Once the guide was seen: the invite gate wins, else a link's app id opens its detail. */
    @Test
    public void routesToLoginMaskOrLinkedApp() {
        PrefsManager.getInstance().setShowGuide(false);
        Intent link = new Intent().putExtra("result", "{\"id\":\"101\"}");
        // The activity is only created, not started or resumed.
        InitializeLoadActivity activity = Robolectric.buildActivity(InitializeLoadActivity.class, link).create().get();
        activity.setToggle(true);
        // The link's id 101 arrives at the login mask as a long appId extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginMaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, next.getLongExtra("appId", 0));
        activity.setToggle(false);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        // The same id goes to the detail screen as the string "101", with flag set to true.
        assertEquals("101", next.getStringExtra("appId"));
        assertTrue(next.getBooleanExtra("flag", false));
    }
}
