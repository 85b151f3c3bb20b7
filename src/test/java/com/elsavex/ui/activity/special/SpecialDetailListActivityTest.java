package com.elsavex.ui.activity.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elsavex.R;
import com.elsavex.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialDetailListActivityTest {

    static SpecialDetailListActivity open(long specialId) throws Exception {
        StartApp.backend();
        SpecialDetailListActivity special = Robolectric.buildActivity(SpecialDetailListActivity.class, new Intent().putExtra("specialId", specialId)).setup().get();
        StartApp.waitFor(() -> special.adapter.getCount() > 0 || special.loadView.hasOnClickListeners());
        return special;
    }

    /** J12: a special lists its intro and apps, an app row opens its detail; an unknown special shows retry. */
    @Test
    public void listsSpecial() throws Exception {
        SpecialDetailListActivity special = open(12);
        assertEquals(4, special.adapter.getCount());
        special.adapter.getView(1, null, special.listView).findViewById(R.id.appItemLayout).performClick();
        assertEquals("102", shadowOf(special).getNextStartedActivity().getStringExtra("appId"));
        SpecialDetailListActivity missing = open(99);
        assertEquals(0, missing.adapter.getCount());
        assertEquals(View.VISIBLE, missing.loadView.getVisibility());
        assertTrue(missing.loadView.hasOnClickListeners());
    }
}
