package com.elsavex.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.manager.DownloadManager;
import com.elsavex.manager.DownloadManagerTest;
import com.elsavex.model.enums.DownloadTaskStatus;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.stub.backend.BackendStub;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.app.AppDetailActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadWatchersTest {

    @After
    public void stop() {
        DownloadManager.getInstance().cancelDownload(101L, true);
        DownloadManagerTest.stop();
    }

    /** J19: leaving Wi-Fi pauses the running download and warns; a storage unmount shows its error. */
    @Test
    public void mobileNetworkPausesAndUnmountWarns() throws Exception {
        DownloadManagerTest.startService(true);
        Application app = RuntimeEnvironment.getApplication();
        AppDetailActivity detail = AppDetailActivityTest.open(new Intent(app, AppDetailActivity.class).putExtra("appId", "101"));
        synchronized (BackendStub.class) {
            detail.findViewById(R.id.downloadBtn).performClick();
            Thread.sleep(300);
            DownloadManagerTest.network(false);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
        }
        Thread.sleep(300);
        StartApp.waitFor(() -> DownloadManagerTest.row(101) == DownloadTaskStatus.DOWNLOAD_PAUSE);
        assertEquals(DownloadTaskStatus.DOWNLOAD_PAUSE, DownloadManagerTest.row(101));
        assertEquals(LocalAppStatus.DOWNLOAD_PAUSED, DownloadManager.getInstance().getLocalAppStatus(101L, "com.demo.starquest", "2.1.0"));
        TextView warning = DownloadManagerTest.tips().findViewById(R.id.content);
        assertEquals(app.getString(R.string.net_change_warning), warning.getText().toString());

        new MediaRemoveReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_REMOVED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.download_error_download_sdcard_unmount), AppDetailActivityTest.toast());
    }
}
