// Stands in for ViewPagerIndicator's IndicatorViewPager (com.shizhefei): binds an indicator and a ViewPager both ways.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;
    private OnIndicatorPageChangeListener listener;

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
    public void a(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        indicator.setAdapter(adapter);
        viewPager.setAdapter(adapter.pagerAdapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    /** setOnIndicatorPageChangeListener */
    public void a(OnIndicatorPageChangeListener listener) {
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
    public IndicatorFragmentPagerAdapter b() {
        return adapter;
    }

    public interface OnIndicatorPageChangeListener {
        void a(int preItem, int currentItem);
    }

    // Tab views for the indicator, fragments for the ViewPager.
    public static abstract class IndicatorFragmentPagerAdapter {
        final FragmentStatePagerAdapter pagerAdapter;
        Indicator indicator;
        private Fragment current;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return IndicatorFragmentPagerAdapter.this.a(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.a();
                }

                @Override
                public int getItemPosition(Object object) {
                    return POSITION_NONE;
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    current = (Fragment) object;
                }
            };
        }

        /** getCount */
        public abstract int a();

        /** getFragmentForPage */
        public abstract Fragment a(int position);

        /** getViewForTab */
        public abstract View a(int position, View convertView, ViewGroup container);

        /** getCurrentFragment */
        public Fragment b() {
            return current;
        }

        /** notifyDataSetChanged */
        public void c() {
            pagerAdapter.notifyDataSetChanged();
            if (indicator != null) {
                indicator.setAdapter(this);
            }
        }
    }
}
