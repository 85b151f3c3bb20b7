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
                    listener.onIndicatorPageChange(indicator.getPreSelectItem(), position);
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        indicator.setAdapter(adapter);
        viewPager.setAdapter(adapter.pagerAdapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public IndicatorFragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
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
                    return IndicatorFragmentPagerAdapter.this.getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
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

        public abstract int getCount();

        public abstract Fragment getFragmentForPage(int position);

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public Fragment getCurrentFragment() {
            return current;
        }

        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            if (indicator != null) {
                indicator.setAdapter(this);
            }
        }
    }
}
