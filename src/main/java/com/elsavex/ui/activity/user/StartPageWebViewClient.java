package com.elsavex.ui.activity.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.elsavex.view.CustomToast;

/**
 * Intercepts every link loaded in the start-page web view. The start address it checks for shows a
 * short toast and closes the activity.
 */
class StartPageWebViewClient extends WebViewClient {
	final UserLoginTypeActivity activity;

	StartPageWebViewClient(UserLoginTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ("http://start/".equals(url)) {
			CustomToast.fromText(activity.getApplicationContext(), "开始体验", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		// Returning true for every URL means the web view never navigates itself, so links other
		// than the start address go nowhere.
		return true;
	}
}
