package com.elsavex.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.special.SpecialDetailListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** J14: the page loads, and jump links open an app's detail or a special. */
    @Test
    public void loadsAndJumps() throws Exception {
        StartApp.backend();
        String url = System.getProperty("elsavex.backend.url").replace("/cloudplay", "/files/page/msg1.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", url).putExtra("messageId", "1").putExtra("policyId", "p1")).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, "http://h/privilin.jumpto?appId=101"));
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("appId"));
        client.shouldOverrideUrlLoading(view, "http://h/privilin.jumpto?specialId=12");
        Intent special = shadowOf(web).getNextStartedActivity();
        assertEquals(SpecialDetailListActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(12L, special.getLongExtra("specialId", 0));
    }
}
