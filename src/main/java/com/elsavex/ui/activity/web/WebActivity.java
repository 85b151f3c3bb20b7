/*
 * Shows a page in a WebView whose address comes from the "url" extra of the launching Intent, with
 * a back view that finishes the activity. When a non-blank "messageId" extra is present, a
 * MessageCenterPresenter is also asked to load comments for that message and the "policyId" extra.
 * WebPageClient shows and dismisses loadingDialog around each page load and turns special links
 * into native screens. It reads TAG and loadingDialog, which are package-visible. The
 * MessageCenterView callbacks here are empty, so presenter results change nothing on screen.
 */
package com.elsavex.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elsavex.R;
import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.presenter.setting.ReportPresenter;
import com.elsavex.presenter.download.MessageCenterPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.system.MessageCenterView;
import com.elsavex.util.StringUtils;
import com.elsavex.view.dialog.LoadingDialog;

import java.util.List;

public class WebActivity extends BaseActivity implements MessageCenterView {

    static final String TAG = WebActivity.class.getSimpleName();

    private WebView webView;

    private String url;

    private String messageId;
    
    private String policyId;
    
    LoadingDialog loadingDialog;
    
    private ReportPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web);
        // Created here so WebPageClient.onPageStarted can show it; the client also recreates it if
        // this field is null.
        loadingDialog = new LoadingDialog(this, "");
        Intent intent = this.getIntent();
        url = intent.getStringExtra("url");
        messageId = intent.getStringExtra("messageId");
		policyId = intent.getStringExtra("policyId");
        
        presenter = new MessageCenterPresenter(this);
        // Comments are requested only for a non-blank messageId; policyId is passed as read and
        // may be null.
        if (StringUtils.isNotBlank(messageId)) {
        	presenter.loadComments(this, messageId, policyId);
        }
        webView = (WebView) this.findViewById(R.id.webView);
        
        View v = findViewById(R.id.backView);
        v.setOnClickListener(new BackClickListener(this));
        // 使能JavaScript  
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setInitialScale(25);
        // The client is installed before loadUrl so onPageStarted for the first load already shows
        // the dialog.
        webView.setWebViewClient(new WebPageClient(this));
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Same teardown as FeedBackActivity: drop the child views first, then destroy the WebView,
        // before the base class runs its own onDestroy.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
	
 	/**
 	 * Presenter errors and messages are ignored by this screen.
 	 */
 	@Override
 	public void onLoadError(int code, String msg) {
 	}
 	
 	@Override
 	public void showSystemMessages(List<HMSystemMessage> messages) {
 	}
    
	@Override
	public void hideLoading() {
	}
}
