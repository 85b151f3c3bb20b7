/*
 * Gives every item of a horizontal RecyclerView except the first a left offset, so gaps appear
 * only between items.
 */
package com.elsavex.view.feed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsavex.util.DeviceUtils;

/**
 * Feed流横向列表项间距,第一个不填充
 */
public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
	private int spacing;//px

	final FeedAppListHolder holder;
	public HorizontalSpaceDecoration(FeedAppListHolder holder,int space){
		this.holder=holder;
		// The space is given in dp and converted to pixels once, through the holder's parent
		// context. FeedAppListHolder passes 4.
		spacing=DeviceUtils.dip2px(holder.parent.context,space);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only the left edge of outRect is set. The other edges keep the values RecyclerView
		// passes in.
		if(parent.getChildPosition(view)!=0){
			outRect.left=spacing;
		}
	}
}
