/*
 * Holder for EmptyFeedAdapter rows that looks up no child views and ignores the bound item,
 * leaving the inflated layout unchanged.
 */
package com.elsavex.view.feed;

import android.view.View;

import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * Feed视图显示类
 * 
 */
class EmptyViewHolder extends FeedBaseViewHolder {

final EmptyFeedAdapter adapter;

	EmptyViewHolder(EmptyFeedAdapter adapter) {
	    this.adapter = adapter;
}

	@Override
	public void bindData(Object object, View convertView, int position) {
		return;
	}

	@Override
	public void findViews(View view) {
		if (view == null) {
			return;
		}
	}
}
