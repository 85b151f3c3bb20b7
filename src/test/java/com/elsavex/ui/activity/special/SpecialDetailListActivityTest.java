/*
 * Robolectric tests of the special-topic list screen against the local backend that
 * StartApp.backend() starts. The first test clicks the first child of the main screen's horizontal
 * list and builds the list screen from the intent that click started. It then checks three adapter
 * items, the full-width topic image and the app-detail intent a row sends. The second test checks
 * the intro's fold overlay before and after onRefresh, advancing the main looper two seconds each
 * time. The third makes the first load fail by changing the backend URL property, restores it
 * before retrying, and reads an unknown id's status text.
 */
package com.elsavex.ui.activity.special;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.app.AppDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen gives the ListView room to create child views for its rows, because getChildAt
 * only reaches rows that have been laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SpecialDetailListActivityTest {

    /** A special of the feed lists its intro and apps (3008); an app row opens its detail. */
    @Test
    public void specialFromFeed() throws Exception {
        StartApp.backend();
        StartApp.onTop(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed arrives asynchronously, so the test waits for the list and at least one child;
        // clicking child 0 any earlier would hit a null child.
        StartApp.waitFor(() -> main.findViewById(R.id.recyclerview_horizontal) != null && ((RecyclerView) main.findViewById(R.id.recyclerview_horizontal)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.recyclerview_horizontal)).getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent the click started, and that same intent,
        // carrying special id 11, builds the list screen below.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(11, i.getLongExtra("specialId", 0));
        SpecialDetailListActivity s = Robolectric.buildActivity(SpecialDetailListActivity.class, i).setup().get();
        StartApp.waitFor(() -> s.adapter.getCount() == 3);
        assertEquals(3, s.adapter.getCount());
        assertEquals("星际远征", s.adapter.getSpecialItem(1).getAppInfo().getAppName());
        // Widths are read only after settling, so the layout pass has run and both widths are
        // real.
        StartApp.settle();
        assertEquals("the topic image spans the list", s.listView.getWidth(), s.listView.findViewById(R.id.item_special_image).getWidth());
        // ListView children begin with the header views, so adding the header count skips them and
        // the extra 1 picks the second row after them; with one header this is child 2.
        View row = s.listView.getChildAt(s.listView.getHeaderViewsCount() + 1);
        row.findViewById(R.id.appItemLayout).performClick();
        Intent detail = shadowOf(s).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The app id goes out as a String extra, so it is compared with "101" and not with a
        // number.
        assertEquals("101", detail.getStringExtra("appId"));
    }

    /** A long intro shows folded, and stays folded when the list is pulled to refresh. */
    @Test
    public void longIntroStaysFoldedOnRefresh() throws Exception {
        StartApp.backend();
        // The id is put as a long, matching the getLongExtra read in the first test.
        SpecialDetailListActivity s = Robolectric.buildActivity(SpecialDetailListActivity.class, new Intent().putExtra("specialId", 11L)).setup().get();
        StartApp.waitFor(() -> s.adapter.getCount() == 3);
        View fold = s.listView.findViewById(R.id.item_special_introduce).findViewById(R.id.gradientView);
        // idleFor advances the main looper's clock by two seconds, so delayed tasks posted while
        // the intro was measured run before the fold's visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, fold.getVisibility());
        // onRefresh is called directly instead of through a pull gesture, and the same fold view
        // found before is checked again afterwards.
        s.onRefresh();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, fold.getVisibility());
    }

    /** A failed load shows its retry, which loads the special again; an unknown special shows the server's message. */
    @Test
    public void failedLoadRetries() throws Exception {
        StartApp.backend();
        // The old value is saved so that it can be put back before the retry.
        String url = System.getProperty("elsavex.backend.url");
        // Only the first load of special 12 uses this URL, so it ends in the failure state.
        System.setProperty("elsavex.backend.url", "http://127.0.0.1:1/cloudplay");
        SpecialDetailListActivity s = Robolectric.buildActivity(SpecialDetailListActivity.class, new Intent().putExtra("specialId", 12L)).setup().get();
        // The load view gains a click listener when the failure state offers its retry, so the
        // test waits for that listener instead of for a fixed delay.
        StartApp.waitFor(() -> s.loadView.hasOnClickListeners());
        // The property is restored before the click, so the retry reaches the backend again.
        System.setProperty("elsavex.backend.url", url);
        s.loadView.performClick();
        // Special 12 yields four adapter items, and once they arrive the load view is gone.
        StartApp.waitFor(() -> s.adapter.getCount() == 4);
        assertEquals(View.GONE, s.loadView.getVisibility());
        // Id 99 also ends in the failure state, and its status text is compared literally with the
        // message string.
        SpecialDetailListActivity unknown = Robolectric.buildActivity(SpecialDetailListActivity.class, new Intent().putExtra("specialId", 99L)).setup().get();
        StartApp.waitFor(() -> unknown.loadView.hasOnClickListeners());
        assertEquals("专题不存在", ((TextView) unknown.loadView.findViewById(R.id.statusTV)).getText().toString());
    }
}
