/*
 * RecyclerView decoration that puts a fixed left gap before each item except the one at adapter
 * position 0, spacing items apart with no gap before the first.
 */
package com.elsavex.view.feed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsavex.util.DeviceUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final SpecialViewHolder holder;
    private int spacing;

    public SpacingItemDecoration(SpecialViewHolder holder, int spacing) {
        this.holder = holder;

        // dp转px作为左间距
        this.spacing = DeviceUtils.dip2px(holder.adapter.context, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildPosition(view) != 0) {
            outRect.left = spacing;
        }
    }
}
