/*
 * Shows the version update dialog for version 2.0.0 while the installed version name is set to
 * 1.0.0. It is shown once as update type 1 and once as type 2. The checks cover the version label,
 * whether the manual-update layout is visible, and which dialog is still showing after
 * MessagePoster.postWaitUi(-1L).
 */
package com.elsavex.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.manager.MessagePoster;
import com.elsavex.model.entity.system.UpdateInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateDialogTest {

    /**
     * Fills the update info with a fixed version, size and download url and shows the dialog at
     * once; the caller only picks the update type.
     */
    static VersionUpdateDialog show(Activity activity, int type) {
        UpdateInfoBean info = new UpdateInfoBean();
        info.setVersion("2.0.0");
        info.setSize("0.4M");
        info.setUpdateType(type);
        info.setDownloadUrl("http://127.0.0.1:1/files/update.apk");
        VersionUpdateDialog dialog = new VersionUpdateDialog(activity, R.style.CustomDialog, info);
        dialog.show();
        return dialog;
    }

    /** A manual update shows its version and closes on its own download's events; a forced one has no cancel and stays. */
    @Test
    public void manualAndForcedUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The installed version name is set through the shadow package manager, so the dialog sees
        // 1.0.0 as the current version.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0.0";
        VersionUpdateDialog manual = show(activity, 1);
        // The label is the version_hint string followed directly by "2.0.0".
        assertEquals(activity.getString(R.string.version_hint) + "2.0.0", ((TextView) manual.findViewById(R.id.versionCodeTV)).getText());
        assertEquals(View.VISIBLE, manual.findViewById(R.id.handUpdateLayout).getVisibility());
        VersionUpdateDialog forced = show(activity, 2);
        assertEquals(View.GONE, forced.findViewById(R.id.handUpdateLayout).getVisibility());
        // After -1L is posted, the type 1 dialog has closed while the type 2 dialog keeps showing.
        MessagePoster.postWaitUi(-1L);
        assertFalse(manual.isShowing());
        assertTrue(forced.isShowing());
    }
}
