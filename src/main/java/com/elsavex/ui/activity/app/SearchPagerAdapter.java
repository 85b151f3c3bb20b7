/*
 * Builds the tab view and fragment for each title in a list that it shares with AppSearchActivity.
 * The activity clears and refills that list and then calls setTitles to notify the adapter.
 * getFragmentForPage picks the fragment class from the title plus the activity's defaultMode. It
 * passes the activity's current keyword in the fragment arguments under "key".
 */
package com.elsavex.ui.activity.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.ui.fragment.appsearch.AppSearchDefaultFragment;
import com.elsavex.ui.fragment.appsearch.AppSearchRecommendFragment;
import com.elsavex.ui.fragment.appsearch.AppSearchResultAppFragment;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class SearchPagerAdapter extends IndicatorFragmentPagerAdapter {

    final AppSearchActivity activity;
    /**
     * After setTitles this is the activity's own list, not a copy, so activity-side changes show
     * up on the next notify.
     */
    List<String> tabTitles = new ArrayList<String>();

    public SearchPagerAdapter(AppSearchActivity searchActivity,
            FragmentManager manager) {
        super(manager);
        activity = searchActivity;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused, so a non-zero position may keep an earlier color.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.search_tab_top, container, false);
        }
        String tabTitle = tabTitles.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(tabTitle);
        // Only position 0 is colored here; TabColorChangeListener recolors tabs when the page
        // changes.
        if(position==0){
            textView.setTextColor(activity.getResources().getColor(R.color.red));
        }
        // Every tab view is returned hidden, so the indicator shows no tab labels.
        convertView.setVisibility(View.GONE);
        return convertView;
    }
    
    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        String title = tabTitles.get(position);
        LazyFragment fragment;
        // For example, "搜游戏" with defaultMode true builds AppSearchDefaultFragment, and with false
        // builds AppSearchResultAppFragment. "搜索推荐页" builds AppSearchRecommendFragment, and any
        // other title gets a plain LazyFragment.
        if ("搜游戏".equals(title) && activity.defaultMode) {
        	fragment = new AppSearchDefaultFragment();
        } else if ("搜索推荐页".equals(title)) {
            fragment = new AppSearchRecommendFragment();
        } else if ("搜游戏".equals(title) && !activity.defaultMode) {
        	fragment = new AppSearchResultAppFragment();
        } else {
            fragment = new LazyFragment();
        }
        Bundle bundle = new Bundle();
        // keyword may still be null when the default page is first built.
        bundle.putSerializable("key", activity.keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setTitles(List<String> tabTitles) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.tabTitles = tabTitles == null ? new ArrayList<String>() : tabTitles;
        this.notifyDataSetChanged();
    }
}
