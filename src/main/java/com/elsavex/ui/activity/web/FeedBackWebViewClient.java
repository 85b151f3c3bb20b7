package com.elsavex.ui.activity.web;

import android.webkit.WebViewClient;

/**
 * Keeps the FAQ's links inside the page's WebView.
 */
class FeedBackWebViewClient extends WebViewClient {
    FeedBackWebViewClient(FeedBackActivity activity) {
    }
}
