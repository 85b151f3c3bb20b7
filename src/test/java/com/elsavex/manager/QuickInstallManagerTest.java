/*
 * Drives the quick-install prompt through posted messages. An install request for an APK path
 * first shows the tips dialog and starts no activity. A refused root result then turns quick
 * install off, shows a toast and starts the system installer for the same file. Once the
 * last-dialog time is set to now, the next request goes straight to the installer with no prompt.
 */
package com.elsavex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.ui.activity.app.AppDetailActivityTest;
import com.elsavex.util.PrefsManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickInstallManagerTest {

    /** With su present the prompt holds the install; a refused root check keeps quick install off and the system installs; no prompt again within 72 h. */
    @Test
    public void promptHoldsInstallUntilRootAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // A dialog time of -1 with quick install off puts the shared preferences in the state
        // where the prompt is expected.
        PrefsManager.getInstance().setQuickDialogTime(-1);
        PrefsManager.getInstance().setQuickInstall(false);
        Robolectric.buildActivity(Activity.class).setup();
        File apk = new File(app.getFilesDir(), "7_com.demo.blocks.apk");
        MessagePoster.postInstallAppWithPath(7L, apk.getPath());
        TextView message = DownloadManagerTest.tips().findViewById(R.id.content);
        assertEquals(app.getString(R.string.dialog_quick_install_message), message.getText().toString());
        // Nothing has been started yet, because the install waits for the root answer.
        assertNull(shadowOf(app).getNextStartedActivity());

        MessagePoster.postRootResult(false);
        assertFalse(PrefsManager.getInstance().getQuickInstall());
        assertEquals(app.getString(R.string.toast_root_failed), AppDetailActivityTest.toast());
        // After the refused answer, the install falls back to an intent carrying the file URI and
        // the package-archive MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // With a dialog time of now, the next request falls inside the quiet period, so the
        // installer starts at once.
        PrefsManager.getInstance().setQuickDialogTime(System.currentTimeMillis());
        MessagePoster.postInstallAppWithPath(8L, apk.getPath());
        assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
    }
}
