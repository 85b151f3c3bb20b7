package com.elsavex.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.elsavex.view.CustomToast;

class PreviewWebViewClient extends WebViewClient {
    final WatchFragment owner;

    PreviewWebViewClient(WatchFragment watchfragment) {
        owner = watchfragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        if("http://start/".equals(s))
            CustomToast.fromText(owner.getApplicationContext(), "开始体验", Toast.LENGTH_SHORT).show();
        return true;
    }
}
