/*
 * Robolectric tests for the full-screen image viewer. The first test reaches it from the
 * app-detail screenshot list. It clicks one screenshot, takes the intent that click starts and
 * builds the viewer from that intent. The second test builds the viewer directly from hand-made
 * intents, one with blank entries and one with no list at all. Both tests use the screen size
 * fixed by the class qualifiers. Only the detail flow needs the backend that StartApp.backend
 * brings up.
 */
package com.elsavex.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.ui.activity.app.AppDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers fix a 360dp by 2000dp screen for every test here, and that is the screen the
 * detail list and the viewer are laid out on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ImageFullShowActivityTest {

    /** A screenshot of an app's detail opens the viewer on that image, with a dot per image; a tap closes it. */
    @Test
    public void screenshotsFromDetail() throws Exception {
        StartApp.backend();
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, new Intent().putExtra("appId", "101")).setup().get();
        RecyclerView shots = detail.findViewById(R.id.imageListRV);
        // The recycler fills in from backend data after setup returns. Waiting for five attached
        // rows makes findViewHolderForAdapterPosition(2) return a holder instead of null.
        StartApp.waitFor(() -> shots.getChildCount() == 5);
        shots.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageFullShowActivity viewer = Robolectric.buildActivity(ImageFullShowActivity.class, i).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The third of five rows was clicked, yet the viewer has three pages and opens on page 1.
        // These asserts pin that mapping, not a plain copy of the recycler's list.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The dot container holds one child per page, so its count matches the adapter's three.
        assertEquals(3, ((ViewGroup) viewer.findViewById(R.id.layout)).getChildCount());
        // Letting pending work finish first means page 0's view exists and has its click handling
        // before the tap.
        StartApp.settle();
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** Blank addresses are dropped; a list with none left closes at once with a note. */
    @Test
    public void blankImages() throws Exception {
        // Of an empty string, one address and a single space, only the address survives. Entries
        // made only of whitespace are dropped as well as empty ones.
        ImageFullShowActivity viewer = Robolectric.buildActivity(ImageFullShowActivity.class, new Intent()
                .putExtra("imageList", new ArrayList<>(Arrays.asList("", "http://127.0.0.1/a.png", " ")))).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());
        // An intent with no imageList extra at all is handled like a list with nothing left.
        ImageFullShowActivity none = Robolectric.buildActivity(ImageFullShowActivity.class, new Intent()).setup().get();
        assertTrue(none.isFinishing());
        // The text is read from the toast's own textView child, so the toast uses a custom view
        // layout.
        assertEquals("暂无数据", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
    }
}
