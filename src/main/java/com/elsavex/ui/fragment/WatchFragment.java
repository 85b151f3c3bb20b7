/*
 * Shows a bundled HTML page in a WebView with JavaScript on, and PreviewWebViewClient intercepts
 * its links. The page is reloaded each time the tab is selected, and onTabUnselected loads a null
 * URL.
 */
package com.elsavex.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.elsavex.R;
import com.elsavex.ui.fragment.base.BaseFragment;
import com.elsavex.util.Logger;

public class WatchFragment extends BaseFragment {

    private WebView webView;
    /**
     * A page packed in the app's assets, not fetched over the network.
     */
    private String pageUrl = "file:///android_asset/h5/discover.html";

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    public void initWebView(){
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new PreviewWebViewClient(this));
        webView.loadUrl(pageUrl);

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frament_discovery);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
    }

    /**
     * Reloads the page from the start on every selection; before the view is created it does
     * nothing.
     */
    public void onTabSelected(){
        if(webView!=null){
            webView.loadUrl(pageUrl);
        }
    }

    public void onTabUnselected(){
        // Does nothing until onCreateViewLazy has found the WebView.
        if(webView!=null){
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(null);
            Logger.debug("WatchFragment", "webView load a null url");
        }
    }

}
