/*
 * Caches the child views of one app row so that a recycled row skips repeated view lookups; it is
 * kept in the row's tag.
 */
package com.elsavex.adapter.app;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class AppViewHolder {

    final AppInfoAdapter adapter;
    ImageView icon;
    TextView name;
    RatingBar rating;
    TextView description;
    TextView summary;

    AppViewHolder(AppInfoAdapter appInfoAdapter) {
        adapter = appInfoAdapter;
    }
}
