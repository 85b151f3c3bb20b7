/*
 * Click handler that closes the given WebActivity, attached to its back view.
 */
package com.elsavex.ui.activity.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebActivity activity;

    BackClickListener(WebActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
