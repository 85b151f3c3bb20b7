/*
 * Supplies the rank pager with one page and one tab view for each title in the parent's tabTitles.
 * Pages 0 to 2 are RankListFragments whose typeId argument is their position, and each is recorded
 * in the parent's fragments map so refresh requests can reach it.
 */
package com.elsavex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.PageCode;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter;

class RankTabAdapter extends IndicatorFragmentPagerAdapter {
    final RankParentFragment owner;

    public RankTabAdapter(RankParentFragment parentFragment, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        owner = parentFragment;
    }

    @Override
    public int getCount() {
        // Reads tabTitles, so the parent's initViews must run before this adapter is attached.
        return owner.tabTitles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        LazyFragment fragment;
        // Any further position gets a plain LazyFragment that is not put in the map.
        if(position==0||1==position||2==position){
            RankListFragment fragment1 = new RankListFragment();
            owner.fragments.put(Integer.valueOf(position), fragment1);
            Bundle bundle = new Bundle();
            bundle.putInt("typeId", position);
            fragment = fragment1;
            fragment.setArguments(bundle);
        }else{
            fragment = new LazyFragment();
        }
        // Only creating page 0 sets the source page code here; later tab changes are reported by
        // TabPageChangeListener.
        switch(position){
            case 0:
                StatisticsManager.setSourcePageCode(PageCode.RANK_BOUTIQUE);
                break;
        }
        return fragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if(convertView == null)
            convertView = owner.inflater.inflate(R.layout.view_tab_top, container, false);
        TextView textview = (TextView)convertView.findViewById(R.id.textView);
        textview.setText(owner.tabTitles[position]);

        // Tab 0 is painted red as the initially selected tab; after that, TabPageChangeListener
        // recolours the tabs.
        if(position==0){
            textview.setTextColor(owner.getResources().getColor(R.color.red));
        }

        return convertView;
    }
}
