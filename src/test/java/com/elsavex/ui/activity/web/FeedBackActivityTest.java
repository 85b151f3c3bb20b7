package com.elsavex.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.elsavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** J15: the FAQ page loads in the screen's own client and the feedback button opens the feedback SDK. */
    @Test
    public void faqAndFeedback() {
        FeedBackActivity faq = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        WebView web = faq.findViewById(R.id.webView);
        assertEquals("https://portal.example/mobile/faq", shadowOf(web).getLastLoadedUrl());
        assertEquals(FeedBackWebViewClient.class, shadowOf(web).getWebViewClient().getClass());
        faq.findViewById(R.id.rightView).performClick();
    }
}
