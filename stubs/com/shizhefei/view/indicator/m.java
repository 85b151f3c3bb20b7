// Stands in for ViewPagerIndicator's IndicatorViewPager.IndicatorFragmentPagerAdapter, under the short names its
// callers use: tab views for the indicator, fragments for the ViewPager.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class m {
    final FragmentStatePagerAdapter pagerAdapter;
    Indicator indicator;
    private Fragment current;

    public m(FragmentManager fragmentManager) {
        pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return m.this.a(position);
            }

            @Override
            public int getCount() {
                return m.this.a();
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
