/*
 * On click, puts RecommendFragment's load view back into its loading state and requests a fresh
 * first page; it is attached when the list came back empty.
 */
package com.elsavex.ui.fragment;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class RecommendRetryListener implements View.OnClickListener {
    final RecommendFragment owner;

    RecommendRetryListener(RecommendFragment recommendfragment) {
        owner = recommendfragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadView.showLoading();
        RecommendFragment.requestData(owner, DataGetType.UPDATE);
    }
}
