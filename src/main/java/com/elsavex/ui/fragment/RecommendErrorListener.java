/*
 * On click, puts RecommendFragment's load view back into its loading state and requests a fresh
 * first page; it is attached after a failed load.
 */
package com.elsavex.ui.fragment;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class RecommendErrorListener implements View.OnClickListener {
    final RecommendFragment owner;

    RecommendErrorListener(RecommendFragment recommendfragment) {
        owner = recommendfragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadView.showLoading();
        RecommendFragment.requestData(owner, DataGetType.UPDATE);
    }
}
