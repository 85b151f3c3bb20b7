/*
 * Drives AppSearchActivity against the backend and reads result names from the list adapters. The
 * first test enters search from the main screen's search box. It then goes through a hot key, a
 * suggestion, a typed word, a result click and empty input, checking AppConfig.searchType after
 * each search. The second test covers the no-match recommendations, loading a second page, and a
 * retry after a failed request.
 */
package com.elsavex.ui.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.config.AppConfig;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.SearchType;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.fragment.appsearch.AppSearchResultAppFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSearchActivityTest {

    /**
     * Collects the app names of the HMAppInfoBean items in the given list, in adapter order.
     */
    static List<String> names(AppSearchActivity s, int list) {
        List<String> names = new ArrayList<>();
        ListView view = s.findViewById(list);
        // The list is checked in the loop condition, so a missing list gives an empty result.
        // Items that are not HMAppInfoBean are skipped.
        for (int i = 0; view != null && i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i) instanceof HMAppInfoBean) names.add(((HMAppInfoBean) view.getAdapter().getItem(i)).getAppName());
        }
        return names;
    }

    static void expect(AppSearchActivity s, String... apps) throws Exception {
        // expect passes only if the main result list holds exactly these names in this order. The
        // assertion after the wait fails with both lists shown if they still differ.
        StartApp.waitFor(() -> names(s, R.id.listView).equals(Arrays.asList(apps)));
        assertEquals(Arrays.asList(apps), names(s, R.id.listView));
    }

    /** From the main screen's search box, a hot key, a suggestion, a typed word and the empty box with the main screen's hint each list their apps; typing suggests; a result opens its detail. */
    @Test
    public void search() throws Exception {
        StartApp.backend();
        StartApp.onTop(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search box is clicked only after AppConfig.searchKeyword is filled.
        StartApp.waitFor(() -> !AppConfig.searchKeyword.isEmpty());
        main.findViewById(R.id.top_search_layout).performClick();
        // The intent started by the click is replayed into a new AppSearchActivity, so whatever it
        // carries reaches the search screen.
        AppSearchActivity s = Robolectric.buildActivity(AppSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String hint = s.searchInput.getHint().toString();
        AdapterView<?> hot = s.findViewById(R.id.gridView);
        // Four hot keys are expected. Clicking the first by position searches that key and sets
        // searchType to CLICK_HOT_KEY.
        StartApp.waitFor(() -> hot.getCount() == 4);
        assertEquals("赛车", hot.getItemAtPosition(0));
        hot.performItemClick(null, 0, 0);
        expect(s, "像素赛车");
        assertEquals(SearchType.CLICK_HOT_KEY, AppConfig.searchType);

        s.searchInput.setText("探");
        // Typing without pressing search fills listView4App with matching apps and listView4Key
        // with suggested words. Clicking the first word runs a full search.
        StartApp.waitFor(() -> names(s, R.id.listView4App).size() > 0);
        assertEquals(Arrays.asList("深海探险"), names(s, R.id.listView4App));
        ListView keys = s.findViewById(R.id.listView4Key);
        assertEquals("深海探险", keys.getItemAtPosition(0));
        keys.performItemClick(null, 0, 0);
        expect(s, "深海探险");
        assertEquals(SearchType.CLICK_AUTOMATED_WORD, AppConfig.searchType);
        s.searchInput.setText("策略");
        s.searchButton.performClick();
        expect(s, "星际远征");
        assertEquals(SearchType.CLICK_BEGIN_SEARCH, AppConfig.searchType);
        ListView list = s.findViewById(R.id.listView);
        // The first row after the list's header views is the first result. Clicking it starts
        // AppDetailActivity with that app's id, 101.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        Intent detail = shadowOf(s).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("appId"));

        // With an empty box, pressing search searches the hint text, which comes back as the
        // single result name.
        s.searchInput.setText("");
        s.searchButton.performClick();
        expect(s, hint);
        // After the clear icon is pressed, a search ends in a toast and the hot-key grid is shown
        // again. StartApp.settle runs before the toast is read.
        s.findViewById(R.id.searchClearIV).performClick();
        s.searchButton.performClick();
        StartApp.settle();
        assertEquals("请输入搜索内容", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        assertTrue(s.findViewById(R.id.gridView).isShown());
    }

    /** Results: no match offers the recommended apps, a long result pages down, a failed search retries. */
    @Test
    public void resultPages() throws Exception {
        StartApp.backend();
        AppSearchActivity s = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        s.searchInput.setText("无此游戏");
        s.searchButton.performClick();
        // A query with no match lists four recommended apps under a label. The no-match block must
        // sit fully above the list, its bottom at or above the list's top.
        expect(s, "星际远征", "像素赛车", "方块消除", "深海探险");
        assertEquals("为你推荐", ((TextView) s.findViewById(R.id.labelTV)).getText().toString());
        assertTrue(s.findViewById(R.id.emputLL).isShown());
        assertTrue("the no-match banner sits above the list", s.findViewById(R.id.emputLL).getBottom() <= s.findViewById(R.id.listView).getTop());
        s.searchInput.setText("com.demo");
        s.searchButton.performClick();
        expect(s, "星际远征", "像素赛车", "方块消除", "龙之传说");
        // onLoadMore is called on every result fragment found. The next page is then appended, so
        // two more names follow the first four.
        for (Object f : s.getSupportFragmentManager().getFragments()) if (f instanceof AppSearchResultAppFragment) ((AppSearchResultAppFragment) f).onLoadMore();
        expect(s, "星际远征", "像素赛车", "方块消除", "龙之传说", "记账助手", "深海探险");
        String url = System.getProperty("elsavex.backend.url");
        // Pointing the backend property at port 1 on the loopback makes the next search fail,
        // after which the load view gets a click listener. Once the original URL is restored,
        // clicking the load view runs the search again and lists its result.
        System.setProperty("elsavex.backend.url", "http://127.0.0.1:1/cloudplay");
        s.searchInput.setText("赛车");
        s.searchButton.performClick();
        StartApp.waitFor(() -> s.findViewById(R.id.loadView) != null && s.findViewById(R.id.loadView).hasOnClickListeners());
        System.setProperty("elsavex.backend.url", url);
        s.findViewById(R.id.loadView).performClick();
        expect(s, "像素赛车");
    }
}
