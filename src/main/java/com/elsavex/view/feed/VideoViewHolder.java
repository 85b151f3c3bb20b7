/*
 * Holder for video rows that creates its own FeedVideoItemView and passes each item's feed info
 * and row position to that view's bind method.
 */
package com.elsavex.view.feed;

import android.content.Context;
import android.view.View;

import com.elsavex.model.entity.HMFeedInfoBean;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * Feed视图显示类
 * 
 */
class VideoViewHolder extends FeedBaseViewHolder {
	final VideoFeedAdapter adapter;
	private FeedVideoItemView videoView;

	public VideoViewHolder(VideoFeedAdapter adapter, Context context) {
		this.adapter = adapter;
		videoView = new FeedVideoItemView(context);
	}

	public FeedVideoItemView getVideoView() {
		return videoView;
	}

	@Override
	public void bindData(Object object, View convertView, int position) {
		if (object == null) {
			return;
		}

		HMItemInfoBean itemInfo = (HMItemInfoBean) object;
		if (itemInfo == null) {
			return;
		}

		HMFeedInfoBean feedInfo = itemInfo.getFeedInfo();
		// The feed info may be null and is passed on unchanged, leaving that case to
		// FeedVideoItemView.
		videoView.bind(feedInfo, position);
		return;
	}

	@Override
	public void findViews(View view) {
		if (view == null) {
			return;
		}

		// Replaces the holder's own view with the given one, which must be a FeedVideoItemView.
		videoView = (FeedVideoItemView) view;
	}
}
