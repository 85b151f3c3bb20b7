/*
 * Retry action set on the ignore-update screen's LoadView after an error; a click reruns the
 * presenter's loadIgnored for that activity.
 */
package com.elsavex.ui.activity.system;

import android.view.View;

class IgnoreUpdateClickListener implements View.OnClickListener {

    final IgnoreUpdateActivity activity;

    IgnoreUpdateClickListener(IgnoreUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadIgnored(activity);
    }
}
