/*
 * Robolectric tests of the download manager screen's updatable page, downloaded page and ignore
 * list, run with the download service that DownloadManagerTest starts and stops after each test.
 * The helper row polls a ListView until a child whose title view reads a given name appears. page
 * fetches a page's list view by index: the tests open the matching tab first, then use 1 for
 * downloaded and 2 for updatable. The first test follows one update through downloading, the
 * downloaded page and removal. The second test ignores an update and restores it from
 * IgnoreUpdateActivity.
 */
package com.elsavex.ui.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.adapter.manage.DownloadListAdapter;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.StartApp;
import com.elsavex.download.DownloadTaskDao;
import com.elsavex.manager.DownloadManagerTest;
import com.elsavex.model.enums.DownloadTaskStatus;
import com.elsavex.receiver.AppInstallReceiver;
import com.elsavex.util.AppListManager;
import com.elsavex.util.PrefsManager;
import com.elsavex.view.dialog.NetworkTipsDialog;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    /**
     * Stopping the service after each test keeps one test's downloads and service state out of the
     * next test.
     */
    @After
    public void stopService() {
        DownloadManagerTest.stop();
    }

    /** The list row showing this title, once the list shows it. */
    static View row(ListView list, int title, String name) throws Exception {
        // A one-element array lets the lambda record the match, since a lambda cannot assign a
        // local variable.
        View[] found = new View[1];
        StartApp.waitFor(() -> {
            // Each poll idles the main looper 100 ms, so adapter updates posted from elsewhere can
            // run before the children are scanned.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(title);
                // Children without the title view give null and are skipped, and contentEquals
                // compares the CharSequence without converting it with toString.
                if (t != null && name.contentEquals(t.getText())) {
                    // The scan does not stop, so if several rows show the same name, the last one
                    // wins.
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static ListView page(DownloadManagerActivity screen, int page) {
        // The index selects an entry of screen.pages, and only that page's download_listview is
        // returned.
        return screen.pages.get(page).findViewById(R.id.download_listview);
    }

    /** The updatable page lists an old install (3009); its update downloads, shows as downloaded, and is removed. */
    @Test
    public void updateDownloadAndRemove() throws Exception {
        DownloadManagerTest.startService(true);
        // Registers the package com.demo.blocks as installed at version 3.0.0, which the updatable
        // page lists as having an update.
        DownloadManagerTest.installed("com.demo.blocks", "3.0.0");
        PrefsManager.getInstance().setQuickDialogTime(System.currentTimeMillis());
        DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        // The update tab is opened before page 2 is searched.
        screen.findViewById(R.id.download_button_update).performClick();
        View update = row(page(screen, 2), R.id.download_tv_app_title, "方块消除");
        assertEquals(View.VISIBLE, update.findViewById(R.id.download_tv_update).getVisibility());
        update.findViewById(R.id.download_tv_update).performClick();
        // DownloadManagerTest.row gives the status of task 103, or null when no task exists, so
        // this waits for the download to finish.
        StartApp.waitFor(() -> DownloadManagerTest.row(103) == DownloadTaskStatus.DOWNLOAD_COMPLETE);
        // The finished download starts an activity with the APK MIME type, and that activity is
        // recorded on the application's shadow instead of on the screen's.
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        // The APK path is read before removal, so the file's deletion can be checked afterwards.
        File apk = new File(DownloadTaskDao.getInstance(screen).getTask(103L).getPath());

        screen.findViewById(R.id.download_button_downloaded).performClick();
        StartApp.settle();
        View done = row(page(screen, 1), R.id.download_tv_app_title, "方块消除");
        assertNotNull(done);
        screen.findViewById(R.id.rightView).performClick();
        done.findViewById(R.id.download_tv_remove).performClick();
        // Removal goes through the tips dialog, and nothing is removed until its confirm button is
        // clicked.
        DownloadManagerTest.tips().getSureButton().performClick();
        // The task disappears from the DAO and its APK file from disk, and the downloaded page's
        // adapter ends up empty.
        StartApp.waitFor(() -> DownloadManagerTest.row(103) == null);
        assertNull(DownloadManagerTest.row(103));
        assertFalse(apk.exists());
        assertEquals(0, page(screen, 1).getAdapter().getCount());
    }

    /** An ignored update leaves the updatable page, shows in the ignore list (3009), and restore brings it back. */
    @Test
    public void ignoreAndRestoreUpdate() throws Exception {
        DownloadManagerTest.startService(true);
        // Registers the package com.demo.pixelrace as installed at version 1.4.1, so the updatable
        // page lists it.
        DownloadManagerTest.installed("com.demo.pixelrace", "1.4.1");
        DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        screen.findViewById(R.id.download_button_update).performClick();
        View update = row(page(screen, 2), R.id.download_tv_app_title, "像素赛车");
        update.findViewById(R.id.download_ib_expand).performClick();
        update.findViewById(R.id.download_tv_ignore).performClick();
        StartApp.settle();
        // Every remaining item is checked for the ignored package, and an empty list passes as
        // well.
        for (HMAppInfoBean app : ((DownloadListAdapter) page(screen, 2).getAdapter()).getItems()) {
            assertFalse(app.getPkg().equals("com.demo.pixelrace"));
        }

        // On the updatable page, rightView starts IgnoreUpdateActivity, which is read from the
        // application's started intents.
        screen.findViewById(R.id.rightView).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IgnoreUpdateActivity.class.getName(), next.getComponent().getClassName());
        // The ignore screen is built from the intent that rightView started, so it is opened as
        // the app would open it.
        IgnoreUpdateActivity ignored = Robolectric.buildActivity(IgnoreUpdateActivity.class, next).setup().get();
        ListView list = ignored.findViewById(R.id.ignore_listview);
        View row = row(list, R.id.ignore_tv_app_title, "像素赛车");
        row.findViewById(R.id.ignore_tv_restore).performClick();
        StartApp.settle();
        // Restoring the app empties the ignore list and removes the package from AppListManager's
        // ignored apps.
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(AppListManager.getInstance().getIgnoredApps().toString().contains("pixelrace"));
    }
}
