package com.elsavex.ui.activity.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.ui.fragment.appsearch.AppSearchDefaultFragment;
import com.elsavex.ui.fragment.appsearch.AppSearchResultAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSearchActivityTest {

    static <T> T frag(AppSearchActivity search, Class<T> type) {
        T found = null;
        for (Object f : search.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    static ListView results(AppSearchActivity search) {
        AppSearchResultAppFragment result = frag(search, AppSearchResultAppFragment.class);
        return result == null ? null : (ListView) result.findViewById(R.id.listView);
    }

    static String first(AppSearchActivity search) throws Exception {
        StartApp.waitFor(() -> results(search) != null && results(search).getAdapter().getCount() > results(search).getHeaderViewsCount() + 1);
        ListView list = results(search);
        return ((HMAppInfoBean) list.getAdapter().getItem(list.getHeaderViewsCount())).getAppName();
    }

    /** J8: a typed search and a hot key each list the matching apps; a result opens its detail; empty box toasts. */
    @Test
    public void searchByHandAndByHotKey() throws Exception {
        StartApp.backend();
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        search.searchButton.performClick();
        assertEquals(search.getString(R.string.search_key_is_null), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText());
        GridView keys = (GridView) frag(search, AppSearchDefaultFragment.class).findViewById(R.id.gridView);
        StartApp.waitFor(() -> keys.getAdapter().getCount() > 0);
        assertEquals("赛车", keys.getAdapter().getItem(0));
        search.searchInput.setText("星际");
        search.searchButton.performClick();
        assertEquals("星际远征", first(search));
        ListView list = results(search);
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        assertEquals("101", shadowOf(search).getNextStartedActivity().getStringExtra("appId"));
        search.findViewById(R.id.searchClearIV).performClick();
        StartApp.waitFor(() -> false);
        GridView hot = (GridView) frag(search, AppSearchDefaultFragment.class).findViewById(R.id.gridView);
        StartApp.waitFor(() -> hot.getAdapter().getCount() > 0);
        hot.performItemClick(null, 0, 0);
        assertEquals("像素赛车", first(search));
    }
}
