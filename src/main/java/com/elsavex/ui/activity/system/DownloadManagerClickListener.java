/*
 * Retry handler for the download manager screen: a click asks the activity's presenter to load
 * updates again, passing the activity itself as the view to call back.
 */
package com.elsavex.ui.activity.system;

import android.view.View;

class DownloadManagerClickListener implements View.OnClickListener {

    final DownloadManagerActivity activity;

    DownloadManagerClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadUpdates(activity);
    }
}
