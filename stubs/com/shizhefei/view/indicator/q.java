// Stands in for ViewPagerIndicator's IndicatorViewPager.OnIndicatorPageChangeListener, under the short name its callers use.
package com.shizhefei.view.indicator;

public interface q {
    void a(int preItem, int currentItem);
}
