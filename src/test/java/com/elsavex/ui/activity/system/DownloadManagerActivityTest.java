package com.elsavex.ui.activity.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.manager.DownloadManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.util.AppListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** J17, J18: an older installed app is offered as an update; ignoring moves it to the ignored list, restoring takes it back. */
    @Test
    public void updatesIgnoredAndRestored() throws Exception {
        StartApp.backend();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo old = new PackageInfo();
        old.packageName = "com.demo.starquest";
        old.versionName = "1.0.0";
        old.versionCode = 100;
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        shadowOf(app.getPackageManager()).installPackage(old);
        AppListManager.getInstance().addInstalledApp(old.packageName);
        AppListManager.getInstance().removeIgnoredApp(old.packageName);
        DownloadManager.getInstance().bindDownloadService(app);
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        assertEquals(manager.getString(R.string.no_downloding_task), ((TextView) manager.pages.get(0).findViewById(R.id.loadView).findViewById(R.id.statusTV)).getText());
        manager.findViewById(R.id.download_button_update).performClick();
        ListView updates = manager.pages.get(2).findViewById(R.id.download_listview);
        StartApp.waitFor(() -> rows(updates) > 0);
        assertEquals(1, rows(updates));
        assertEquals("星际远征", ((HMAppInfoBean) updates.getAdapter().getItem(0)).getAppName());
        updates.getAdapter().getView(0, null, updates).findViewById(R.id.download_tv_ignore).performClick();
        assertEquals(0, rows(updates));
        manager.findViewById(R.id.rightView).performClick();
        assertEquals(IgnoreUpdateActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        IgnoreUpdateActivity ignored = Robolectric.buildActivity(IgnoreUpdateActivity.class).setup().get();
        ListView list = ignored.findViewById(R.id.ignore_listview);
        StartApp.waitFor(() -> rows(list) > 0);
        assertEquals(1, rows(list));
        list.getAdapter().getView(0, null, list).findViewById(R.id.ignore_tv_restore).performClick();
        assertEquals(0, rows(list));
        assertEquals(1, rows(updates));
    }
}
