/*
 * Handles a tap on one special in a row's horizontal list by starting SpecialDetailListActivity
 * from the owning adapter's context, with that special's id in the specialId extra.
 */
package com.elsavex.view.feed;

import android.content.Intent;
import android.view.View;

import com.elsavex.feed.special.OnSpecialClickListener;
import com.elsavex.model.entity.HMSpecialInfoBean;
import com.elsavex.ui.activity.special.SpecialDetailListActivity;

class SpecialItemClickListener implements OnSpecialClickListener {
    final SpecialViewHolder holder;

    SpecialItemClickListener(SpecialViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(final View view, final HMSpecialInfoBean specialInfo) {
        Intent intent = new Intent(holder.adapter.context, SpecialDetailListActivity.class);
        intent.putExtra("specialId", specialInfo.getSpecialId());
        holder.adapter.context.startActivity(intent);
    }
}
