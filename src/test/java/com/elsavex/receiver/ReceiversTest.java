/*
 * Calls three broadcast receivers directly and records the download-manager messages they post,
 * using an EventBus subscriber. Each message's type and error are checked in order. A connectivity
 * change on the default network pauses all downloads, while the same change on connected Wi-Fi
 * posts nothing. A media removal reports an unmounted card, and a package-added broadcast
 * completes the install.
 */
package com.elsavex.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.elsavex.model.message.MessageToDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Turns each message into its type, plus a space and the error type when one is set. This lets
     * the whole sequence be compared as a single string.
     */
    public static class Seen {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(MessageToDownloadManager message) {
            events.add(message.getMessageType() + (message.getErrorType() == null ? "" : " " + message.getErrorType()));
        }
    }

    /** Mobile data pauses all downloads and Wi-Fi does not; a removed card reports an unmount; an installed package completes. */
    @Test
    public void watchersPost() {
        Application app = RuntimeEnvironment.getApplication();
        Seen seen = new Seen();
        // The subscriber is registered before any receiver runs and unregistered before the
        // assertion, so the list holds exactly the posts from these four calls.
        EventBus.getDefault().register(seen);
        new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the Wi-Fi slot report a connected Wi-Fi network, and the
        // second connectivity broadcast adds nothing to the list.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        new MediaRemoveReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_REMOVED));
        new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.blocks")));
        EventBus.getDefault().unregister(seen);
        assertEquals("[DOWNLOAD_PAUSE_ALL, DOWNLOAD_ERROR DOWNLOADING_SDCARD_UNMOUNT, INSTALL_APK_COMPLETE]", seen.events.toString());
    }
}
