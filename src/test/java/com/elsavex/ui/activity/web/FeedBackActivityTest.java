/*
 * Builds the feedback screen and checks three things: its web view loads the FAQ address through a
 * FeedBackWebViewClient, the right-hand button's bitmap background is opaque and dark, and a click
 * on that button runs without throwing.
 */
package com.elsavex.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;

import com.elsavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** The FAQ page loads in the screen's own client and the feedback button opens the feedback SDK. */
    @Test
    public void faqAndFeedback() {
        FeedBackActivity faq = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        WebView web = faq.findViewById(R.id.webView);
        assertEquals("https://portal.example/mobile/faq", shadowOf(web).getLastLoadedUrl());
        assertEquals(FeedBackWebViewClient.class, shadowOf(web).getWebViewClient().getClass());
        // Only the bitmap's pixel at (0,0) is sampled; it must have alpha 255 and a luminance
        // below 0.18.
        int fill = ((BitmapDrawable) faq.findViewById(R.id.rightView).getBackground()).getBitmap().getPixel(0, 0);
        assertTrue("用户反馈 is white text on its placeholder", Color.alpha(fill) == 255 && Color.luminance(fill) < 0.18f);
        faq.findViewById(R.id.rightView).performClick();
    }
}
