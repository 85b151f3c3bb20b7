/*
 * Hosts the rank tabs: onCreateViewLazy inflates the layout and builds the indicator and pager,
 * then attaches the adapter and listeners. RankTabAdapter fills the fragments map as pages are
 * created, and TabPageChangeListener keeps currentPosition up to date, so refreshCurrentFragment
 * and TabClickListener can reach the page on screen.
 */
package com.elsavex.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.elsavex.R;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.PageCode;
import com.elsavex.ui.fragment.base.BaseFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.HashMap;
import java.util.Map;

public class RankParentFragment extends BaseFragment {

    ViewPager viewPager;
    Indicator indicator;
    private IndicatorViewPager indicatorPresenter;
    String[] tabTitles;
    LayoutInflater inflater;
    /**
     * Keyed by page position; RankTabAdapter only ever stores positions 0 to 2.
     */
    Map<Integer, RankListFragment> fragments;
    int currentPosition=0;

    private ImageView searchButton;

    private int typeId;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_rank);

        // The arguments must be set before the view is created, or getArguments() returns null and
        // this throws a NullPointerException.
        typeId = getArguments().getInt("typeId");

        initViews();
        // Must follow initViews, which creates indicatorPresenter, tabTitles and inflater used
        // here and by the adapter.
        initListeners();
    }

    private void initListeners() {
        indicatorPresenter.setOnIndicatorPageChangeListener(new TabPageChangeListener(this));
        indicatorPresenter.setAdapter(new RankTabAdapter(this,getChildFragmentManager()));

        searchButton.setOnClickListener(new SearchClickListener(this));

        indicator.setOnItemSelectListener(new TabClickListener(this));
    }

    private void initViews() {
        fragments = new HashMap<Integer, RankListFragment>();
        searchButton = (ImageView) findViewById(R.id.top_search_button);
        tabTitles = getResources().getStringArray(R.array.rank_list);
        inflater = LayoutInflater.from(getApplicationContext());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (Indicator) findViewById(R.id.indicator);
        indicator.setScrollBar(new LayoutBar(getApplicationContext(),R.layout.layout_slidebar_arrows, ScrollBar.Gravity.BOTTOM));
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        indicatorPresenter = new IndicatorViewPager(indicator, viewPager);
    }

    /**
     * Does nothing if the current page has no stored RankListFragment yet.
     */
    public void refreshCurrentFragment() {
        if(fragments.get(currentPosition)!=null){
            fragments.get(currentPosition).onRefreshCheck();
        }
    }

    public void reportCurrentPage() {
        // Reads the pager's own current item rather than currentPosition; positions other than 0
        // to 2 leave the source page code unchanged.
        switch (indicatorPresenter.getCurrentItem()){
            case 0:
                StatisticsManager.setSourcePageCode(PageCode.RANK_BOUTIQUE);
                break;
            case 1:
                StatisticsManager.setSourcePageCode(PageCode.RANK_MOODS);
                break;
            case 2:
                StatisticsManager.setSourcePageCode(PageCode.RANK_SELL_WELL);
                break;
        }
    }
}
