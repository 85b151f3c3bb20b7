/*
 * Follows a news card from the live feed into the web screen. The started intent's url must name a
 * news3 page, and the web view must load exactly that url. The loading dialog must track the
 * client's page-start and page-finish callbacks, which are invoked by hand in that order. Jump
 * links must be intercepted and turned into app detail or special screens.
 */
package com.elsavex.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.special.SpecialDetailListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen makes the list lay out enough rows to wait for more than seven children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WebActivityTest {

    /** The feed's news card opens its page; the page's jump links open an app's detail or a special. */
    @Test
    public void pageFromFeed() throws Exception {
        StartApp.backend();
        StartApp.onTop(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.ListView list = main.findViewById(R.id.listView);
        StartApp.waitFor(() -> list.getChildCount() > 5);
        // Clicking the last laid-out child pages the list down, and the wait for more than seven
        // children confirms the new rows arrived before the card at header count + 4 is clicked.
        list.getChildAt(list.getChildCount() - 1).performClick();
        StartApp.waitFor(() -> list.getChildCount() > 7);
        list.getChildAt(list.getHeaderViewsCount() + 4).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertTrue(i.getStringExtra("url").contains("/files/page/news3.html?current="));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals(i.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Page start shows the loading dialog and page finish dismisses it, so start must be fired
        // first.
        client.onPageStarted(view, i.getStringExtra("url"), null);
        assertTrue(web.loadingDialog.isShowing());
        client.onPageFinished(view, i.getStringExtra("url"));
        assertFalse(web.loadingDialog.isShowing());
        // Returning true means the web view does not load the jump link itself; the appId from the
        // query is passed on as the string "102".
        assertTrue(client.shouldOverrideUrlLoading(view, "http://privilin.jumpto?appId=102"));
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("appId"));
        assertTrue(client.shouldOverrideUrlLoading(view, "http://privilin.jumpto?specialId=12"));
        Intent special = shadowOf(web).getNextStartedActivity();
        assertEquals(SpecialDetailListActivity.class.getName(), special.getComponent().getClassName());
        // The specialId is put in as a long extra, so 12 is read back with getLongExtra.
        assertEquals(12, special.getLongExtra("specialId", 0));
    }
}
