/*
 * Holds the views of one app row in the cloud-history list. They are looked up once from the
 * inflated item layout, so CloudHistoryAdapter can bind the icon, name, rating and leading spacer
 * without searching the layout again.
 */
package com.elsavex.feed.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elsavex.R;

class AppViewHolder extends RecyclerView.ViewHolder{

  final CloudHistoryAdapter adapter;
  
  public ImageView icon;
  public View rootView;
  public TextView name;
  public RatingBar rating;
  /**
   * Spacer that is visible only on the row at position 0, which gives the first item extra leading
   * space.
   */
  public View firstSpace;

  public AppViewHolder(CloudHistoryAdapter adapter, View itemView) {

    super(itemView);
    this.adapter = adapter;
    this.rootView = itemView;
    this.icon = (ImageView) itemView.findViewById(R.id.iv_icon);
    this.name = (TextView) itemView.findViewById(R.id.tv_name);
    this.rating = (RatingBar) itemView.findViewById(R.id.tb_item_app_view_rating);
    this.firstSpace = itemView.findViewById(R.id.first_space);

  }
}
