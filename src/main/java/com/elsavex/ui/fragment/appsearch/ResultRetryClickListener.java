/*
 * Retry action for the result fragment's error view: shows the loader again and reruns the search
 * as an UPDATE starting from page 0.
 */
package com.elsavex.ui.fragment.appsearch;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class ResultRetryClickListener implements View.OnClickListener {
    final AppSearchResultAppFragment fragment;

    ResultRetryClickListener(AppSearchResultAppFragment appSearchResultAppFragment) {
        this.fragment = appSearchResultAppFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadView.showLoading();
        this.fragment.loadData(DataGetType.UPDATE);
    }
}
