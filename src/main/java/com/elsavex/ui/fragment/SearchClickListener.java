/*
 * Opens the app search screen from the rank page's search button, starting AppSearchActivity
 * through the parent fragment so that the fragment's host activity launches it.
 */
package com.elsavex.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.elsavex.ui.activity.app.AppSearchActivity;

class SearchClickListener implements View.OnClickListener {
    final RankParentFragment owner;

    SearchClickListener(RankParentFragment parentFragment) {
        owner = parentFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), AppSearchActivity.class);
        owner.startActivity(intent);
    }
}
