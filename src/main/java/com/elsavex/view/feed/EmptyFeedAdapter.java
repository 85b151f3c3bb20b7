/*
 * Feed adapter for item_empty_view rows; its EmptyViewHolder binds nothing, so every row shows the
 * layout exactly as inflated.
 */
package com.elsavex.view.feed;

import android.content.Context;

import com.elsavex.R;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * 空Feed适配器
 * 
 */
public class EmptyFeedAdapter extends BaseFeedAdapter {

	public EmptyFeedAdapter(Context context) {
		setup(context, R.layout.item_empty_view);
	}

	@Override
	public FeedBaseViewHolder createViewHolder() {
		return new EmptyViewHolder(this);
	}
}
