/*
 * Holds the views of the "show more" row: the whole item view, which takes clicks, and its
 * check_more text, looked up once at construction.
 */
package com.elsavex.feed.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsavex.R;

class MoreViewHolder extends RecyclerView.ViewHolder{
  final CloudHistoryAdapter adapter;
  public View moreView;
  public TextView checkMore;
  
  public MoreViewHolder(CloudHistoryAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    this.moreView = itemView;
    this.checkMore = (TextView)itemView.findViewById(R.id.check_more);
  }

}
