/*
 * Reacts to each page change in MainActivity's pager: it records the new index in currentTab,
 * shows the top view only on tab 0 and checks there for a changed user, tells the watch fragment
 * whether tab 2 is selected, and records per-tab statistics.
 */
package com.elsavex.ui.activity;

import android.view.View;

import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.PageCode;
import com.elsavex.ui.fragment.RankParentFragment;
import com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener;

class TabPageChangeListener implements OnIndicatorPageChangeListener {
	final MainActivity activity;

	TabPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndicatorPageChange(int preSelect, int select) {
		activity.currentTab = select;
		if (0 == select) {
			activity.topView.setVisibility(View.VISIBLE);
			// 检查用户是否改变
			activity.checkUserChanged();
		} else {
			activity.topView.setVisibility(View.GONE);
		}
		if (activity.watchFragment != null) {
			if (select == 2) {
				activity.watchFragment.onTabSelected();
			} else {
				activity.watchFragment.onTabUnselected();
			}
		}
		// Any exception from the statistics calls, including a cast failure when the current
		// fragment is not a RankParentFragment, is swallowed so the page change still completes;
		// tab 2 records nothing.
		try {
			switch (select) {
			case 0:
				StatisticsManager.setSourcePageCode(PageCode.MAIN_RECOMMEND);
				break;
			case 1:
				StatisticsManager.getInstance(activity).saveStatistics(
						ActionType.RANK_CLICK_MENU, false, null);
				((RankParentFragment) activity.tabIndicator.getAdapter()
						.getCurrentFragment()).reportCurrentPage();
				break;
			case 3:
				StatisticsManager.getInstance(activity).saveStatistics(
						ActionType.USER_CLICK_MY, false, null);
				break;
			}
		} catch (Throwable e) {
			// 忽略异常
		}
	}
}
