/*
 * Shared row building for feed adapters. setup stores the context and layout id. On the first
 * getView for a row, getView inflates the layout, lets the subclass's holder find its views and
 * caches that holder in the view tag. Every later call reuses the cached holder, rebinds it and
 * logs a show statistic.
 */
package com.elsavex.view.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavex.model.entity.feed.FeedBaseViewHolder;
import com.elsavex.model.enums.ActionType;
import com.elsavex.manager.StatisticsManager;

//基类适配器
public abstract class BaseFeedAdapter implements FeedAdapter {
	//布局资源id
	private int layoutResId;
	private Context context;
	protected String feedType = "feed";

	public BaseFeedAdapter() {

	}

	/**
	 * Must run before getView, which needs both the context and the layout id.
	 */
	public void setup(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(final int position, final Object object, View convertView, final ViewGroup parent) {
		FeedBaseViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = createViewHolder();

			convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
			viewHolder.findViews(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedBaseViewHolder) convertView.getTag();
		}

		viewHolder.bindData(object, convertView, position);
		convertView.setId(position);

		// FEED_SHOW_SUCCESS 初始化成功
		StatisticsManager.getInstance(this.context).saveStatisticsWithPosition(ActionType.FEED_SHOW_SUCCESS, false, null, position);

		return convertView;
	}
}
