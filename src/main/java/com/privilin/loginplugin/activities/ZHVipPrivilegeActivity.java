/*
 * Shows a web page in a WebView, taking the window title from the title extra and the address from
 * the url extra. The plain WebViewClient keeps followed links inside this WebView.
 */
package com.privilin.loginplugin.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * VIP 特权页面(extras: url, title)
 */
public class ZHVipPrivilegeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
