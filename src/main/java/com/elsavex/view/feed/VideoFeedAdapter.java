/*
 * Video feed adapter that replaces the inflate-based getView. Each new row is the
 * FeedVideoItemView its holder builds, so the layout given to setup and findViews are not used
 * here. No show statistic is recorded.
 */
package com.elsavex.view.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elsavex.R;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * 视频Feed适配器
 * 
 */
public class VideoFeedAdapter extends BaseFeedAdapter {
	private Context context;

	public VideoFeedAdapter(Context context) {
		setup(context, R.layout.feed_item_video_view);
		this.context = context;
	}

	@Override
	public View getView(final int position, final Object object, View convertView, final ViewGroup parent) {

		FeedBaseViewHolder videoHolder;
		if (convertView == null) {
			videoHolder = createViewHolder();
			// The row view comes from the holder and is tagged with it so later calls can reuse
			// the holder.
			convertView = ((VideoViewHolder) videoHolder).getVideoView();
			convertView.setTag(videoHolder);
		} else {
			videoHolder = (FeedBaseViewHolder) convertView.getTag();
		}

		videoHolder.bindData(object, convertView, position);
		convertView.setId(position);

		return convertView;
	}

	@Override
	public FeedBaseViewHolder createViewHolder() {
		return new VideoViewHolder(this, context);
	}

}
