/*
 * On click, switches RankListFragment's load view to loading and asks for an UPDATE, which reloads
 * the list from its first page.
 */
package com.elsavex.ui.fragment;

import android.view.View;

import com.elsavex.model.enums.DataGetType;

class ReloadClickListener implements View.OnClickListener {
    final RankListFragment owner;

    ReloadClickListener(RankListFragment listFragment) {
        owner = listFragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadView.showLoading();
        RankListFragment.requestData(owner, DataGetType.UPDATE);
    }
}
