package com.elsavex.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.elsavex.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFullShowActivityTest {

    static ImageFullShowActivity open(String... urls) {
        Intent intent = new Intent().putExtra("imageList", new ArrayList<>(Arrays.asList(urls))).putExtra("showPosition", 1);
        return Robolectric.buildActivity(ImageFullShowActivity.class, intent).setup().get();
    }

    /** J11: blank entries are dropped, the pager opens at the given image with one dot each, a tap closes; none closes at once. */
    @Test
    public void pagesImagesAndCloses() {
        ImageFullShowActivity viewer = open("http://127.0.0.1/a.png", " ", "http://127.0.0.1/b.png");
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) viewer.findViewById(R.id.layout)).getChildCount());
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
        assertTrue(open().isFinishing());
    }
}
