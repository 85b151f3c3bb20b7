/*
 * Holds the ImageView of one of the white spacer items at the gallery's ends, found by id in the
 * same item layout, together with its adapter.
 */
package com.elsavex.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elsavex.R;

class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    final GalleryAdapter adapter;
    ImageView imageView;

    public PlaceholderViewHolder(GalleryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = (ImageView) view.findViewById(R.id.imageView);
    }
}
