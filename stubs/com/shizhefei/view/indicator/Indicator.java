// Stands in for ViewPagerIndicator's Indicator (com.shizhefei).
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {
    void setScrollBar(ScrollBar bar);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** The tab view at item. */
    View getItemView(int item);

    /**
     * Takes the pager adapter, not the library's Indicator.IndicatorAdapter.
     */
    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter);

    void setCurrentItem(int item);

    int getPreSelectItem();

    interface OnItemSelectedListener {
        void onItemSelected(View view, int select, int preSelect);
    }
}
