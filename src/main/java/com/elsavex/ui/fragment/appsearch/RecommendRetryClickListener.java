/*
 * Retry action for the recommend fragment's error view: shows the loader again and reruns the
 * request as an UPDATE, which resets pageIndex to 0.
 */
package com.elsavex.ui.fragment.appsearch;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class RecommendRetryClickListener implements View.OnClickListener {
    final AppSearchRecommendFragment fragment;

    RecommendRetryClickListener(AppSearchRecommendFragment appSearchRecommendFragment) {
        this.fragment = appSearchRecommendFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadView.showLoading();
        this.fragment.loadData(DataGetType.UPDATE);
    }
}
