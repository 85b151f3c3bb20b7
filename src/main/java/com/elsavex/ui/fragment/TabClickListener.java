/*
 * Handles a tap on a rank tab. Tapping the tab already shown asks its RankListFragment to check
 * for a refresh, and any tap scrolls the pager to that tab with animation.
 */
package com.elsavex.ui.fragment;

import android.view.View;

import com.shizhefei.view.indicator.Indicator.OnItemSelectedListener;

class TabClickListener implements OnItemSelectedListener {
    final RankParentFragment owner;

    TabClickListener(RankParentFragment parentFragment) {
        owner = parentFragment;
    }

    @Override
    public void onItemSelected(View view, int currentIndex, int oldIndex) {
        if(currentIndex == owner.currentPosition && owner.fragments.get(currentIndex)!=null){
            owner.fragments.get(currentIndex).onRefreshCheck();
        }
        owner.viewPager.setCurrentItem(currentIndex, true);
    }
}
