/*
 * Drives the download manager against a real DownloadService bound through Robolectric and the
 * local backend. It covers starting, pausing and resuming a download from the detail screen, the
 * install prompt and install intent, and the install that removes the task row and file. It also
 * covers an install that arrives mid-download and a server that streams without a length. Static
 * helpers set the network and storage, bind the service, and report package installs through
 * AppInstallReceiver; both the service and the installs are undone after each test. Task rows are
 * read back from DownloadTaskDao, and button labels from the DownloadButton's status text.
 */
package com.elsavex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.download.DownloadTaskDao;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DownloadTaskStatus;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.receiver.AppInstallReceiver;
import com.elsavex.service.DownloadService;
import com.elsavex.util.AppListManager;
import com.elsavex.util.PrefsManager;
import com.elsavex.stub.backend.BackendStub;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.app.AppDetailActivityTest;
import com.elsavex.view.dialog.NetworkTipsDialog;
import com.elsavex.view.download.DownloadButton;

import com.elsavex.model.enums.MessageTypeToDownloadService;
import com.elsavex.model.message.MessageToDownloadService;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Shared by the static helpers; stop destroys it and sets it back to null.
     */
    static ServiceController<DownloadService> service;

    /** The phone on Wi-Fi or mobile data. */
    public static void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        int type = wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // The active network is connected with the chosen type, and the Wi-Fi slot is set to
        // match: connected on Wi-Fi and disconnected on mobile, so checks of either one see the
        // same phone.
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi ? info
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** Storage mounted, the backend up and the download service started and bound, as the splash screen binds it. */
    public static void startService(boolean wifi) throws Exception {
        StartApp.backend();
        network(wifi);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The settings as on a first start (they stay bound to the first test's application).
        PrefsManager.getInstance().setQuickDialogTime(-1);
        PrefsManager.getInstance().setQuickInstall(false);
        PrefsManager.getInstance().set4GDown(false);
        // Only onCreate runs here, and the binder comes straight from onBind.
        service = Robolectric.buildService(DownloadService.class).create();
        IBinder binder = service.get().onBind(null);
        // Makes a bindService call for DownloadService hand back this same binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        DownloadManager.getInstance().bindDownloadService(app);
        // Runs the main looper so the connection callback from bindDownloadService is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // An earlier test's application, terminating, unbound the manager from the bus.
        if (!EventBus.getDefault().isRegistered(DownloadManager.getInstance())) {
            EventBus.getDefault().register(DownloadManager.getInstance());
        }
        // If the manager still holds a binder from an earlier service, the new binder is passed in
        // directly through a fresh connection.
        if (DownloadManager.getInstance().downloadBinder != binder) {
            new DownloadServiceConnection(DownloadManager.getInstance()).onServiceConnected(null, binder);
        }
    }

    /**
     * Packages added by installed, kept so that stop can announce their removal.
     */
    static final java.util.List<String> packages = new java.util.ArrayList<>();

    /** This version of the package is on the phone, as the system reports an install. */
    public static void installed(String pkg, String version) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        // The package manager now lists this package with the given version.
        shadowOf(app.getPackageManager()).installPackage(info);
        packages.add(pkg);
        // Delivers the install broadcast straight to the receiver, then waits up to 10 s until
        // AppListManager lists the package.
        new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        StartApp.waitFor(() -> AppListManager.getInstance().getInstalledPackageNames().contains(pkg));
    }

    /**
     * Runs after every test, so each test starts without a live service or leftover installs.
     */
    @After
    public void tearDown() {
        stop();
    }

    /** Stops the service and uninstalls what the test installed. */
    public static void stop() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        // Each recorded package gets a removal broadcast, and the list is then emptied so each
        // removal is announced once.
        for (String pkg : packages) {
            new AppInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        }
        packages.clear();
    }

    /** The latest open dialog of the app's own tips kind (the login plugin may open its own meanwhile). */
    public static NetworkTipsDialog tips() {
        // Keeps the last match, which is the last still-showing tips dialog in ShadowDialog's
        // shown list; returns null when none is open.
        NetworkTipsDialog last = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NetworkTipsDialog && d.isShowing()) {
                last = (NetworkTipsDialog) d;
            }
        }
        return last;
    }

    static String label(DownloadButton button) {
        return ((TextView) button.findViewById(R.id.download_button_tv_status)).getText().toString();
    }

    public static DownloadTaskStatus row(long appId) {
        // Null when the task has no row, otherwise the task's stored status.
        return DownloadTaskDao.getInstance(RuntimeEnvironment.getApplication()).getTask(appId) == null ? null
                : DownloadTaskDao.getInstance(RuntimeEnvironment.getApplication()).getTask(appId).getStatus();
    }

    /** Sees the download notification while the transfer runs. */
    public static class Notice {
        Notification shown;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageToDownloadService m) {
            // Only the first DOWNLOAD_START counts: it captures notification 1 and unregisters, so
            // later messages cannot replace the capture.
            if (m.getMessageType() == MessageTypeToDownloadService.DOWNLOAD_START) {
                shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /** From the detail, download with row and notification, pause, resume, hand the package to the system, open. */
    @Test
    public void downloadPauseResumeInstallOpen() throws Exception {
        startService(true);
        Application app = RuntimeEnvironment.getApplication();
        // The detail screen gets the id as the string "105".
        AppDetailActivity detail = AppDetailActivityTest.open(new Intent(app, AppDetailActivity.class).putExtra("appId", "105"));
        DownloadButton button = detail.findViewById(R.id.downloadBtn);
        assertEquals(app.getString(R.string.download_text), label(button));
        synchronized (BackendStub.class) {
            // Both clicks happen 300 ms apart while this thread holds the BackendStub class
            // monitor: the first click creates the task row at once, and the second pauses the
            // download.
            button.performClick();
            assertNotNull(row(105));
            Thread.sleep(300);
            button.performClick();
            Thread.sleep(300);
        }
        Thread.sleep(300);
        // After the monitor is released, waits up to 10 s for the row to reach DOWNLOAD_PAUSE.
        StartApp.waitFor(() -> row(105) == DownloadTaskStatus.DOWNLOAD_PAUSE);
        assertEquals(DownloadTaskStatus.DOWNLOAD_PAUSE, row(105));
        assertEquals(app.getString(R.string.download_pause), label(button));
        // The paused state also shows through getLocalAppStatus for this id, package and version.
        assertEquals(LocalAppStatus.DOWNLOAD_PAUSED, DownloadManager.getInstance().getLocalAppStatus(105L, "com.demo.ledger", "1.0.5"));

        Notice notice = new Notice();
        // Registered before resuming, so it sees the start message of the resumed transfer.
        EventBus.getDefault().register(notice);
        button.performClick();
        // Resuming runs the download to the end, and the finished download opens a tips dialog,
        // which the wait looks for.
        StartApp.waitFor(() -> tips() != null);
        assertEquals(DownloadTaskStatus.DOWNLOAD_COMPLETE, row(105));
        File apk = new File(DownloadTaskDao.getInstance(app).getTask(105L).getPath());
        // The file is named id, underscore, package and .apk, and it must not be empty.
        assertTrue(apk.getPath(), apk.getName().equals("105_com.demo.ledger.apk") && apk.length() > 0);
        assertNotNull(notice.shown);
        NetworkTipsDialog prompt = tips();
        // The prompt's cancel button is the one that is followed by a started install intent.
        prompt.getCancelButton().performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK MIME type and a file URI to the downloaded package.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals(app.getString(R.string.install), label(button));

        // The service stops and starts again before the install ends; the install watcher stays on.
        service.destroy();
        startService(true);
        // The install receiver component stays enabled across the service restart.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AppInstallReceiver.class)));
        installed("com.demo.ledger", "1.0.5");
        // Once the install is seen, the task row disappears; the button then reads open, the file
        // is gone and notification 1 is cleared.
        StartApp.waitFor(() -> row(105) == null);
        assertEquals(app.getString(R.string.open), label(button));
        assertFalse("auto-deleted", apk.exists());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
    }

    /** The package is installed from elsewhere while its download runs; the store drops the download and counts it installed. */
    @Test
    public void installedWhileDownloading() throws Exception {
        startService(true);
        // App 104 is built directly, without a detail screen, and downloads the backend's 104.apk.
        HMAppInfoBean app = new HMAppInfoBean(104L, "龙之传说", 0);
        app.setPkg("com.demo.dragon");
        app.setVersion("5.2.0");
        app.setDownloadUrl(BackendStub.start() + "/files/apk/104.apk");
        synchronized (BackendStub.class) {
            DownloadManager.getInstance().startDownload(app, 0);
            assertEquals(LocalAppStatus.DOWNLOADING, DownloadManager.getInstance().getLocalAppStatus(104L, "com.demo.dragon", "5.2.0"));
            // Installed while the BackendStub monitor is still held, right after the download
            // starts.
            installed("com.demo.dragon", "5.2.0");
        }
        StartApp.waitFor(() -> row(104) == null);
        assertNull(row(104));
        // The row is dropped, and the local status becomes INSTALLED for that package and version.
        assertEquals(LocalAppStatus.INSTALLED, DownloadManager.getInstance().getLocalAppStatus(104L, "com.demo.dragon", "5.2.0"));
        // The install's last messages end here, not in the next case.
        StartApp.settle();
    }

    /** A download server that sends no content length (chunked) still gives the whole package. */
    @Test
    public void downloadWithoutContentLength() throws Exception {
        startService(true);
        byte[] body;
        // Fetches the package bytes first, both to serve them again and to compare the saved
        // length.
        try (java.io.InputStream in = new java.net.URL(BackendStub.start() + "/files/apk/105.apk").openStream()) {
            body = in.readAllBytes();
        }
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // URL.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A length of 0 makes the JDK server use chunked encoding, so no Content-Length header
            // is sent.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(body);
            // Closing the exchange ends the chunked body.
            ex.close();
        });
        server.start();
        try {
            HMAppInfoBean app = new HMAppInfoBean(901L, "Ledger", 0);
            app.setPkg("com.demo.ledger");
            app.setVersion("1.0.5");
            app.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/901.apk");
            DownloadManager.getInstance().startDownload(app, 0);
            StartApp.waitFor(() -> row(901) == DownloadTaskStatus.DOWNLOAD_COMPLETE);
            assertEquals(DownloadTaskStatus.DOWNLOAD_COMPLETE, row(901));
            File apk = new File(DownloadTaskDao.getInstance(RuntimeEnvironment.getApplication()).getTask(901L).getPath());
            // The saved file must have exactly the served byte count.
            assertEquals(body.length, apk.length());
        } finally {
            // Runs even when an assertion fails, cancelling task 901 and stopping the server at
            // once.
            DownloadManager.getInstance().cancelDownload(901L, true);
            server.stop(0);
        }
    }
}
