/*
 * Handles taps on the tab indicator: tapping the tab that is already current refreshes the
 * recommend (0) or rank (1) page, and every tap then moves the pager to the tapped position.
 */
package com.elsavex.ui.activity;

import android.view.View;

import com.shizhefei.view.indicator.Indicator.OnItemSelectedListener;
import com.shizhefei.view.viewpager.SViewPager;

class TabSelectListener implements OnItemSelectedListener {
	final MainActivity activity;

	TabSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(View v, int position, int preSelect) {
		if (position == activity.currentTab) {
			if (position == 0) {
				if (activity.recommendFragment != null) {
					activity.recommendFragment.onRefreshRequested();
				}
			} else if (position == 1) {
				if (activity.rankFragment != null) {
					activity.rankFragment.refreshCurrentFragment();
				}
			}
		}
		if (activity.viewPager instanceof SViewPager) {
			// Smooth scrolling follows isCanScroll, which initViews sets to false, so the switch
			// is instant.
			activity.viewPager.setCurrentItem(position,
					activity.viewPager.isCanScroll());
		} else {
			activity.viewPager.setCurrentItem(position, true);
		}
	}
}
