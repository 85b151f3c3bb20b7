/*
 * Abstract contract for feed row holders, with one method that finds the views in a row and one
 * that binds an item at a position into them.
 */
package com.elsavex.model.entity.feed;

import android.view.View;

public abstract  class FeedBaseViewHolder {

    public abstract void findViews(View convertView);

    public abstract void bindData(Object info, View convertView, int position);
}
