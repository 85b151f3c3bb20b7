// Stands in for ViewPagerIndicator's IndicatorViewPager (com.shizhefei): binds an indicator and a ViewPager both ways.
package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;

public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;
    private m adapter;
    private q listener;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener((view, select, preSelect) -> viewPager.setCurrentItem(select, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
                if (listener != null) {
                    listener.a(indicator.getPreSelectItem(), position);
                }
            }
        });
    }

    /** setAdapter */
    public void a(m adapter) {
        this.adapter = adapter;
        indicator.setAdapter(adapter);
        viewPager.setAdapter(adapter.pagerAdapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    /** setOnIndicatorPageChangeListener */
    public void a(q listener) {
        this.listener = listener;
    }

    /** setCurrentItem */
    public void a(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.setCurrentItem(item);
    }

    /** getCurrentItem */
    public int a() {
        return viewPager.getCurrentItem();
    }

    /** getAdapter */
    public m b() {
        return adapter;
    }
}
