/*
 * Plain holder for one special card. Its image and spacer fields are filled by
 * SpecialAdapter.onCreateViewHolder, not by this constructor.
 */
package com.elsavex.feed.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class SpecialViewHolder extends RecyclerView.ViewHolder {

  final SpecialAdapter adapter;

  ImageView image;
  View firstSpace;
  View lastSpace;

  public SpecialViewHolder(SpecialAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
  }

}
