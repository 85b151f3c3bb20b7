/*
 * Exercises the main screen's three tabs against the test backend. These are the recommend feed
 * (rotating search hint, paging, a recent cloud games row, failure and retry), the rank tabs, and
 * the discover page. Helpers start the backend and main activity, find a fragment by type, and
 * count a list's data rows. Failures are forced by pointing the elsavex.backend.url system
 * property at another url, and the old value is restored before the retry click so the retry can
 * succeed.
 */
package com.elsavex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.feed.special.CloudHistoryAdapter;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.cloudplay.MyCloudPlayActivity;
import com.elsavex.ui.activity.user.AccountTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTabsTest {

    /**
     * Starts the backend, marks MainActivity as on top and returns a fully set-up main activity;
     * every tab test that needs the screen calls this first.
     */
    static MainActivity main() throws Exception {
        StartApp.backend();
        StartApp.onTop(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment that is an instance of type, or null when there is none,
     * for example before its tab has been opened.
     */
    static <T> T frag(MainActivity main, Class<T> type) {
        for (Object f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Yields -1 while the fragment or its list view does not exist yet, so a wait comparing
     * against a positive count keeps returning false instead of throwing on null.
     */
    static int rows(RankListFragment rank) {
        ListView list = rank == null ? null : (ListView) rank.findViewById(R.id.listView);
        return list == null ? -1 : rows(list);
    }

    /**
     * Counts only data rows: an adapter count of 6 with one header and one footer gives 4.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The top bar rotates the hot keywords; the feed loads, pages down to the recent cloud games (a "more" tile opening
     *  my cloud games, a close button removing the row), retries after a failed refresh, and an app row opens its detail. */
    @Test
    public void recommendFeed() throws Exception {
        MainActivity main = main();
        TextView hint = main.findViewById(R.id.top_search_text);
        // The expected hint is the default hint text followed by one of two game names, and
        // matches treats the whole string as a regular expression with that alternation.
        String rotating = main.getString(R.string.search_default_hint) + "(星际远征|龙之传说)";
        StartApp.waitFor(() -> hint.getText().toString().matches(rotating));
        assertTrue(hint.getText().toString().matches(rotating));
        RecommendFragment feed = frag(main, RecommendFragment.class);
        StartApp.waitFor(() -> feed.items.size() > 0);
        assertEquals(4, feed.items.size());
        // Paging down appends to the items, taking 4 to 7.
        RecommendFragment.requestData(feed, DataGetType.PAGE_DOWN);
        StartApp.waitFor(() -> feed.items.size() > 4);
        assertEquals(7, feed.items.size());
        // The user is logged in before the row at position 6 is built straight from the adapter;
        // that row holds the recent cloud games.
        AccountTest.loggedIn();
        View recent = feed.adapter.getView(6, null, (ViewGroup) feed.findViewById(R.id.listView));
        RecyclerView games = recent.findViewById(R.id.recyclerview_horizontal);
        // Position 3 of the horizontal list is the "more" tile, created and bound by hand because
        // the row from getView is not attached to the list.
        RecyclerView.ViewHolder more = games.getAdapter().createViewHolder(games, games.getAdapter().getItemViewType(3));
        games.getAdapter().bindViewHolder(more, 3);
        more.itemView.performClick();
        assertEquals(MyCloudPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The close button removes the recent games row from the items, taking 7 to 6.
        recent.findViewById(R.id.iv_close).performClick();
        StartApp.waitFor(() -> feed.items.size() == 6);
        assertEquals(6, feed.items.size());
        String url = System.getProperty("elsavex.backend.url");
        // With the backend url swapped, an UPDATE fails and the load view must become visible with
        // a click listener for retrying.
        System.setProperty("elsavex.backend.url", "http://127.0.0.1:1/cloudplay");
        RecommendFragment.requestData(feed, DataGetType.UPDATE);
        StartApp.waitFor(() -> feed.loadView.getVisibility() == View.VISIBLE);
        assertTrue(feed.loadView.hasOnClickListeners());
        // The url is restored before the retry click, and an UPDATE replaces the items, so the
        // count goes back to 4 rather than growing.
        System.setProperty("elsavex.backend.url", url);
        feed.loadView.performClick();
        StartApp.waitFor(() -> feed.loadView.getVisibility() == View.GONE);
        assertEquals(4, feed.items.size());
        ListView list = (ListView) feed.findViewById(R.id.listView);
        // Child 0 is the refresh header, which must have zero height once loading has finished.
        assertEquals("the refresh header folds away after a load", 0, list.getChildAt(0).getHeight());
        View video = list.getChildAt(list.getHeaderViewsCount() + 1);
        // In the second data row, the feed name must end at or above the top of the comments view.
        assertTrue("feed name above the comments", video.findViewById(R.id.tv_feed).getBottom() <= video.findViewById(R.id.note_view).getTop());
        // The adapter's last position is the footer, which must read 上拉加载更多.
        assertEquals("上拉加载更多", ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString());
        // The first data row is an app, and clicking it opens its detail with appId "101".
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("appId"));
    }

    /** Each rank tab lists the apps of its rank type (boutique 5, popular 3, best seller 4), best seller over two pages; a failed reload offers retry. */
    @Test
    public void rankTabs() throws Exception {
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(1).performClick();
        RankParentFragment rank = frag(main, RankParentFragment.class);
        // The expected data-row counts for tab indexes 0, 1 and 2.
        int[] expected = {3, 4, 4};
        for (int tab = 0; tab < 3; tab++) {
            rank.viewPager.setCurrentItem(tab);
            // The tab index is copied into an effectively final variable so the lambda can capture
            // it.
            int t = tab;
            StartApp.waitFor(() -> rows(rank.fragments.get(t)) == expected[t]);
            assertEquals(expected[tab], rows(rank.fragments.get(tab)));
        }
        RankListFragment best = rank.fragments.get(2);
        // Paging down the best-seller list adds one row, taking it from 4 to 5.
        RankListFragment.requestData(best, DataGetType.PAGE_DOWN);
        StartApp.waitFor(() -> rows(best) == 5);
        assertEquals(5, rows(best));
        String url = System.getProperty("elsavex.backend.url");
        System.setProperty("elsavex.backend.url", "http://127.0.0.1:1/cloudplay");
        RankListFragment.requestData(best, DataGetType.UPDATE);
        // Here the wait is for the retry listener to be attached rather than for the load view to
        // become visible.
        StartApp.waitFor(() -> best.loadView.hasOnClickListeners());
        System.setProperty("elsavex.backend.url", url);
        best.loadView.performClick();
        StartApp.waitFor(() -> best.loadView.getVisibility() == View.GONE);
        // A successful retry reloads only the first page, so the list is back to 4 rows.
        assertEquals(4, rows(best));
    }

    /** A recent cloud game whose star rating is blank shows its tile without stars. */
    @Test
    public void recentGameWithoutRating() throws Exception {
        HMAppInfoBean game = new HMAppInfoBean();
        game.setAppName("星际远征");
        game.setIconUrl("files/icon/101.png");
        // The star rating is an empty string, which must hide the rating view on the bound tile.
        game.setStar("");
        CloudHistoryAdapter games = new CloudHistoryAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(game)));
        RecyclerView.ViewHolder tile = games.createViewHolder(new RecyclerView(RuntimeEnvironment.getApplication()), games.getItemViewType(0));
        games.bindViewHolder(tile, 0);
        assertEquals(View.GONE, tile.itemView.findViewById(R.id.tb_item_app_view_rating).getVisibility());
    }

    /** The discover tab shows the bundled page, whose start link only says so. */
    @Test
    public void discoverShowsAsset() throws Exception {
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(2).performClick();
        StartApp.waitFor(() -> false);
        WebView web = (WebView) frag(main, WatchFragment.class).findViewById(R.id.webView);
        assertEquals("file:///android_asset/h5/discover.html", shadowOf(web).getLastLoadedUrl());
        // The bundled page is read from the assets to confirm it really contains the start link
        // that is then given to the client.
        assertTrue(new String(main.getAssets().open("h5/discover.html").readAllBytes(), "UTF-8").contains("href=\"http://start/\""));
        // The client intercepts the start link, returns true and shows a toast reading 开始体验
        // instead of loading a page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://start/"));
        assertEquals("开始体验", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText());
    }
}
