/*
 * Clicking puts RankListFragment's load view into its loading state and requests an UPDATE through
 * requestData, so the list reloads from page one.
 */
package com.elsavex.ui.fragment;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class RetryClickListener implements View.OnClickListener {
    final RankListFragment owner;

    RetryClickListener(RankListFragment listFragment) {
        owner = listFragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadView.showLoading();
        RankListFragment.requestData(owner, DataGetType.UPDATE);
    }
}
