// Stands in for ViewPagerIndicator's ScrollBar (com.shizhefei): the mark drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    enum Gravity { BOTTOM }

    View getSlideView();
}
