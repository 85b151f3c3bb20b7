/*
 * Tests three smaller cloud-play screens against the backend: the user's cloud-game list, the
 * feedback form and the download dialog. The two feedback tests use reflection on BackendStub's
 * private static fields. They read the "feedback" array for what was submitted, and one reorders
 * the "feedbackForm" entry inside "db" before restoring it. loggedOut runs after each test and
 * resets account state through AccountTest. app builds the bean the download dialog receives, with
 * its download URL on the backend.
 */
package com.elsavex.ui.activity.cloudplay;

import static com.elsavex.ui.activity.user.AccountTest.click;
import static com.elsavex.ui.activity.user.AccountTest.toast;
import static com.elsavex.ui.activity.user.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.manager.DownloadManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.service.DownloadService;
import com.elsavex.stub.backend.BackendStub;
import com.elsavex.ui.activity.user.AccountTest;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.stub.cloud.CloudGameServer;
import com.privilin.stub.plugin.SignInService;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CloudPlayScreensTest {
    /**
     * Runs after every test, so a login made by one test does not carry into the next.
     */
    @After
    public void loggedOut() {
        new AccountTest().loggedOut();
    }


    /**
     * App 101 with a fixed name, package and version, downloading from the backend's base URL plus
     * "/files/apk/101.apk".
     */
    static HMAppInfoBean app() throws Exception {
        HMAppInfoBean app = new HMAppInfoBean();
        app.setAppId(101);
        app.setAppName("星际远征");
        app.setPkg("com.demo.starquest");
        app.setVersion("2.1.0");
        app.setDownloadUrl(BackendStub.start() + "/files/apk/101.apk");
        return app;
    }

    /** My cloud games lists the user's three games; deleting one (2003) removes its row. */
    @Test
    public void myCloudGamesListAndDelete() throws Exception {
        StartApp.backend();
        AccountTest.loggedIn();
        MyCloudPlayActivity mine = Robolectric.buildActivity(MyCloudPlayActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.listView);
        // When the list has headers or footers its adapter is a HeaderViewListAdapter. Unwrapping
        // it means the count covers only the games.
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        StartApp.waitFor(() -> rows.getCount() == 3);
        assertEquals(3, rows.getCount());
        click(mine, R.id.rightView);
        // Builds a new row view for item 0 instead of using an attached child. Clicking its delete
        // control acts on that first game.
        rows.getView(0, null, list).findViewById(R.id.item_app_delete).performClick();
        StartApp.waitFor(() -> rows.getCount() == 2);
        assertEquals(2, rows.getCount());
    }

    /** The form lists its options, refuses an empty choice, and sends the chosen option with the typed text. */
    @Test
    public void feedbackFormSubmits() throws Exception {
        StartApp.backend();
        CloudPlayFeedbackActivity form = Robolectric.buildActivity(CloudPlayFeedbackActivity.class).setup().get();
        ViewGroup options = form.findViewById(R.id.cp_feedback_option_view);
        StartApp.waitFor(() -> options.getChildCount() > 0);
        // The form shows two options.
        assertEquals(2, options.getChildCount());
        click(form, R.id.rightView);
        // Submitting with no option chosen gives the empty-choice toast and nothing is sent.
        assertEquals(form.getString(R.string.cloud_play_feedback_empty_choice), toast());
        options.getChildAt(1).performClick();
        type(form, R.id.cp_feedback_et_content, "画面偶尔会卡住");
        click(form, R.id.rightView);
        StartApp.waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.cloud_play_feedback_succeed), toast());
        Field received = BackendStub.class.getDeclaredField("feedback");
        received.setAccessible(true);
        JSONArray all = (JSONArray) received.get(null);
        // The last entry is the most recent submission.
        String sent = all.get(all.length() - 1).toString();
        // Passing sent as the message shows the whole submission if the check fails.
        assertTrue(sent, sent.contains("画面偶尔会卡住") && sent.contains("sound"));
    }

    /** With the free-text option listed first, the chosen option is the one sent. */
    @Test
    public void feedbackSendsChosenOption() throws Exception {
        StartApp.backend();
        Field data = BackendStub.class.getDeclaredField("db");
        data.setAccessible(true);
        JSONObject db = (JSONObject) data.get(null);
        JSONArray given = db.getJSONArray("feedbackForm");
        // The new order is the original entries 2, 0 and 1, so the free-text entry comes first.
        // The finally restores the original array for later tests.
        db.put("feedbackForm", new JSONArray().put(given.get(2)).put(given.get(0)).put(given.get(1)));
        try {
            CloudPlayFeedbackActivity form = Robolectric.buildActivity(CloudPlayFeedbackActivity.class).setup().get();
            ViewGroup options = form.findViewById(R.id.cp_feedback_option_view);
            StartApp.waitFor(() -> options.getChildCount() > 0);
            options.getChildAt(1).performClick();
            click(form, R.id.rightView);
            StartApp.waitFor(form::isFinishing);
        } finally {
            db.put("feedbackForm", given);
        }
        Field received = BackendStub.class.getDeclaredField("feedback");
        received.setAccessible(true);
        JSONArray all = (JSONArray) received.get(null);
        String sent = all.get(all.length() - 1).toString();
        // The submission must carry the clicked option, "sound", and not its neighbour, "lag".
        assertTrue(sent, sent.contains("sound") && !sent.contains("lag"));
    }

    /** The download dialog starts the download of an app not installed at once; minimize only closes. */
    @Test
    public void downloadDialogStartsDownload() throws Exception {
        StartApp.backend();
        HMAppInfoBean app = app();
        Application a = RuntimeEnvironment.getApplication();
        // The application's bindService hands back the binder of a real DownloadService created
        // here.
        shadowOf(a).setComponentNameAndServiceForBindService(new ComponentName(a, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        DownloadManager.getInstance().bindDownloadService(a);
        // The condition is never true, so this waits out StartApp.waitFor's full limit and lets
        // the service binding finish. The test continues afterwards, so the wait ends without
        // failing.
        StartApp.waitFor(() -> false);
        CloudPlayDownloadActivity dialog = Robolectric.buildActivity(CloudPlayDownloadActivity.class, new Intent().putExtra("hmAppBean", app)).setup().get();
        // Right after opening, the status reads as waiting.
        assertEquals(dialog.getString(R.string.download_waiting), ((TextView) dialog.findViewById(R.id.download_cp_tv_status)).getText().toString());
        StartApp.waitFor(() -> false);
        // After a second full wait the app is no longer UNINSTALLED, so opening the dialog alone
        // started the download.
        assertNotEquals(LocalAppStatus.UNINSTALLED, DownloadManager.getInstance().getLocalAppStatus(app.getAppId(), app.getPkg(), app.getVersion()));
        // Minimize only finishes the dialog; the started download is not undone here.
        click(dialog, R.id.download_cp_iv_minimize);
        assertTrue(dialog.isFinishing());
    }
}
