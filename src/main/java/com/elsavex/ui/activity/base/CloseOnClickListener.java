/*
 * Closes the image viewer on a tap by finishing the activity reached through the pager adapter it
 * was given.
 */
package com.elsavex.ui.activity.base;

import android.view.View;

class CloseOnClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    CloseOnClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.finish();
    }
}
