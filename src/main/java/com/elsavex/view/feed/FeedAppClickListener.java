/*
 * Handles taps on entries in the horizontal recent-games strip that FeedAppListHolder fills. An
 * entry with isShowMore 1, which that holder may append as a trailing item, opens
 * MyCloudPlayActivity. Any other entry opens AppDetailActivity with its app id as a string and the
 * row position.
 */
package com.elsavex.view.feed;

import android.content.Intent;
import android.view.View;

import com.elsavex.feed.special.OnAppClickListener;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.cloudplay.MyCloudPlayActivity;

class FeedAppClickListener implements OnAppClickListener{

	final FeedAppListHolder holder;
	final int position;

	FeedAppClickListener(FeedAppListHolder holder,int position){
		this.holder =holder;
		this.position=position;
	}

	@Override
	public void onItemClick(View view, HMAppInfoBean data) {
		// A null entry starts nothing and logs nothing. Both branches record FEED_RECENT_GAME with
		// the row position, not the entry's index in the strip.
		if(data!=null){
			Intent intent=null;
			if(data.getIsShowMore()==1){
				intent=new Intent(holder.parent.context,MyCloudPlayActivity.class);
				holder.parent.context.startActivity(intent);
			}else{
				intent = new Intent(holder.parent.context,AppDetailActivity.class);
				intent.putExtra("appId", String.valueOf(data.getAppId()));
				intent.putExtra("position", position);
				holder.parent.context.startActivity(intent);
			}
			StatisticsManager.getInstance(holder.parent.context).saveStatisticsWithPosition(ActionType.FEED_RECENT_GAME, false, null,position);
		}
	}
}
