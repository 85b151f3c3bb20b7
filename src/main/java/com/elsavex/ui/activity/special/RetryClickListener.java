/*
 * Retries after a load error: it shows the loading state, then requests in refresh mode, which
 * resets paging to page 0.
 */
package com.elsavex.ui.activity.special;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class RetryClickListener implements View.OnClickListener {
    final SpecialDetailListActivity activity;

    RetryClickListener(SpecialDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadView.showLoading();
        activity.loadData(DataGetType.UPDATE);
    }
}
