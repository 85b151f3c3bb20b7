/*
 * Opens AppDetailActivity with the app id and bound row position when a FeedVideoItemView's
 * content area is tapped.
 */
package com.elsavex.view.feed;

import android.content.Intent;
import android.view.View;

import com.elsavex.ui.activity.app.AppDetailActivity;

/**
 * 详情页跳转
 */
class FeedAppDetailClickListener implements View.OnClickListener{

	final FeedVideoItemView outer;
	final int position;

	FeedAppDetailClickListener(FeedVideoItemView outer,int position){
		this.outer =outer;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.context,AppDetailActivity.class);
		// The app id is read from outer.appInfo at click time, not at construction.
		intent.putExtra("appId", String.valueOf(outer.appInfo.getAppId()));
		intent.putExtra("position", position);
		outer.context.startActivity(intent);
	}
}
