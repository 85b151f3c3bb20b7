/*
 * Shows the result fragment's pinned hoverHeader once the list scrolls past its in-list header,
 * and hides it again back at the top.
 */
package com.elsavex.ui.fragment.appsearch;

import android.view.View;
import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener {
    final AppSearchResultAppFragment fragment;

    ResultScrollListener(AppSearchResultAppFragment appSearchResultAppFragment) {
        this.fragment = appSearchResultAppFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the header added in initViews, so an index of 1 or more means that header
        // is no longer the first visible row.
        if (firstVisibleItem >= 1) {
            this.fragment.hoverHeader.setVisibility(View.VISIBLE);
        } else {
            this.fragment.hoverHeader.setVisibility(View.GONE);
        }
    }
}
