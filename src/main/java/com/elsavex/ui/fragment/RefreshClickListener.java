/*
 * Clicking shows RankListFragment's loading view and requests a fresh first page through its
 * static requestData, so the list restarts from the top.
 */
package com.elsavex.ui.fragment;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class RefreshClickListener implements View.OnClickListener {
    final RankListFragment owner;

    RefreshClickListener(RankListFragment listFragment) {
        owner = listFragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadView.showLoading();
        RankListFragment.requestData(owner, DataGetType.UPDATE);
    }
}
