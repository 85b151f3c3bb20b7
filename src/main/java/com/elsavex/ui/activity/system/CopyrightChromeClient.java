package com.elsavex.ui.activity.system;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elsavex.R;
import com.elsavex.util.StringUtils;

/**
 * 描述:WebView WebChromeClient
 */
class CopyrightChromeClient extends WebChromeClient {

    private final CopyrightActivity activity;

    CopyrightChromeClient(CopyrightActivity aty) {
        activity = aty;
    }


    //显示网页标题，标题为空时显示默认标题
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (StringUtils.isBlank(title)) {
            activity.titleView.setText(R.string.copyright_explain);
        } else {
            activity.titleView.setText(title);
        }
    }
}
