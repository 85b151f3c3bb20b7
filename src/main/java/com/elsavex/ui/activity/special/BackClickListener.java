/*
 * Closes the special detail screen when the back icon is tapped, by calling the activity's finish.
 */
package com.elsavex.ui.activity.special;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SpecialDetailListActivity activity;

    BackClickListener(SpecialDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
