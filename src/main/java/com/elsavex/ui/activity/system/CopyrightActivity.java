/*
 * Shows the web page named by the "url" intent extra in a WebView, with a back button that closes
 * the screen. The screen is locked to landscape when the "landscape" extra is true and to portrait
 * otherwise.
 */
package com.elsavex.ui.activity.system;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.ui.activity.base.BaseActivity;

public class CopyrightActivity extends BaseActivity {

	private String url;

	private WebView webView;
	private ImageView backView;
	TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The orientation is requested before setContentView. A missing extra falls back to
		// portrait.
		boolean lanscape = getIntent().getBooleanExtra("landscape", false);
		if (lanscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setStatusBarColor("#d82d2d");
		setContentView(R.layout.copyright_view);
		initViews();

	}

	private void initViews() {
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.titleView);
		backView = (ImageView) findViewById(R.id.backView);
		backView.setOnClickListener(this);
		webView.loadUrl(url);
		// The chrome client is built with this activity, and titleView is package-visible rather
		// than private.
		webView.setWebChromeClient(new CopyrightChromeClient(this));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backView:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * This only defers to the superclass, and nothing is rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
}
