/*
 * Gives MainActivity's tab pager one fragment and one tab view per position, writing the created
 * fragments and the message icon back into the activity's fields so the tab listeners can reach
 * them. The page count is the length of the activity's tabTitles, which initViews loads before
 * installing this adapter.
 */
package com.elsavex.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsavex.R;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.PageCode;
import com.elsavex.ui.fragment.ManageFragment;
import com.elsavex.ui.fragment.RankParentFragment;
import com.elsavex.ui.fragment.RecommendFragment;
import com.elsavex.ui.fragment.WatchFragment;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter;

class MainPagerAdapter extends IndicatorFragmentPagerAdapter {
	final MainActivity activity;

	public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// getViewForTab indexes the four-entry tabIcons by position, so this count must not exceed
		// four.
		return activity.tabTitles.length;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		LazyFragment fragment;
		// Positions 0 to 3 each get arguments parentTypeId 0 and typeId equal to the position,
		// e.g. position 2 gives a WatchFragment with typeId 2; any other position gets a bare
		// LazyFragment without arguments.
		if (position == 0) {
			fragment = new RecommendFragment();
			// Kept so checkUserChanged and TabSelectListener can refresh this page.
			activity.recommendFragment = (RecommendFragment) fragment;
			Bundle bundle = new Bundle();
			bundle.putInt("parentTypeId", 0);
			bundle.putInt("typeId", position);
			fragment.setArguments(bundle);
			// Building this page sets the recommend page code as the statistics source.
			StatisticsManager.setSourcePageCode(PageCode.MAIN_RECOMMEND);
		} else if (1 == position) {
			fragment = new RankParentFragment();
			activity.rankFragment = (RankParentFragment) fragment;
			Bundle bundle = new Bundle();
			bundle.putInt("parentTypeId", 0);
			bundle.putInt("typeId", position);
			fragment.setArguments(bundle);
		} else if (2 == position) {
			fragment = new WatchFragment();
			activity.watchFragment = (WatchFragment) fragment;
			Bundle bundle = new Bundle();
			bundle.putInt("parentTypeId", 0);
			bundle.putInt("typeId", position);
			fragment.setArguments(bundle);
		} else if (3 == position) {
			fragment = new ManageFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("parentTypeId", 0);
			bundle.putInt("typeId", position);
			fragment.setArguments(bundle);
		} else {
			fragment = new LazyFragment();
		}
		return fragment;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		// Views are built only when none is passed in; a reused convertView is returned unchanged.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.view_tab_main,
					container, false);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			imageView.setBackgroundResource(activity.tabIcons[position]);
			
			// Only the fourth tab's view supplies the message-read icon, which is stored on the
			// activity.
			if (position == 3) {
				activity.messageReadIcon = (ImageView) convertView.findViewById(R.id.message_isread);
				
			}
		}
		return convertView;
	}
}
