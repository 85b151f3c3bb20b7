/*
 * Forwards a click to AppDetailActivity.loadData(false); the login callback calls it with true
 * instead.
 */
package com.elsavex.ui.activity.app;

import android.view.View;

class DetailToggleClickListener implements View.OnClickListener {

    final AppDetailActivity activity;

    DetailToggleClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData(false);
    }

}
