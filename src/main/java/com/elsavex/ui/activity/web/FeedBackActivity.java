/*
 * Shows a help page in a WebView under a header whose right-hand button opens the feedback SDK
 * screen. onCreate sets the layout and then calls initViews. initViews finds and configures the
 * views, calls bindListeners and finally loads the page. bindListeners dereferences rightView and
 * webView, so it has to run after initViews has assigned them. onDestroy releases the WebView.
 */
package com.elsavex.ui.activity.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.elsavex.R;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.util.DeviceUtils;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FeedBackActivity.class.getSimpleName();

    private WebView webView;

    private TextView titleView;
    
	private TextView rightView;
    
    /**
     * Requires rightView and webView to be assigned already; calling this before initViews has
     * found them would throw a NullPointerException.
     */
    private void bindListeners() {
        // 监听返回鍵
        this.findViewById(R.id.backView).setOnClickListener(this);
        rightView.setOnClickListener(this);
        webView.setWebViewClient(new FeedBackWebViewClient(this));
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回鍵
            case R.id.backView:
                finish();
                break;
                
            case R.id.rightView:
            	// The device helper runs before the SDK screen is opened, and the two calls stay
            	// in that order.
            	DeviceUtils.setupFeedback(this);
            	FeedbackAPI.openFeedbackActivity(this);
                break;
        }
    }

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.titleView);
        titleView.setText(R.string.common_questions);
        
        rightView = (TextView) this.findViewById(R.id.rightView);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.user_questions);
        rightView.setBackgroundResource(R.mipmap.index_feedback);
        
        webView = (WebView) this.findViewById(R.id.webView);
        // 使能JavaScript  
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at its declared width and then zooms
        // out to fit; setInitialScale(25) starts at 25 percent.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setInitialScale(25);
        // Listeners and the client are bound before loadUrl so the first page load already goes
        // through FeedBackWebViewClient.
        bindListeners();
        webView.loadUrl("https://portal.example/mobile/faq") ;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        this.initViews();
    }
    
    @Override
    protected void onDestroy() {
        // The null check covers destruction before initViews assigned the WebView; child views are
        // removed before destroy releases it.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

}
