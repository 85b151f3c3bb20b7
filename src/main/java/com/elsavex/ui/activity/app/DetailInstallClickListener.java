/*
 * Forwards a click on the view it is attached to into AppDetailActivity.startVideo.
 */
package com.elsavex.ui.activity.app;

import android.view.View;

class DetailInstallClickListener implements View.OnClickListener {

    final AppDetailActivity activity;

    DetailInstallClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVideo();
    }

}
