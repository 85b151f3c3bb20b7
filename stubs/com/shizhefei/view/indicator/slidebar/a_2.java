// Stands in for ViewPagerIndicator's LayoutBar (com.shizhefei), under the short name its callers use: a scroll
// bar drawn from a layout.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class a_2 implements ScrollBar {
    private final View slideView;

    public a_2(Context context, int layoutId, Gravity gravity) {
        slideView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @Override
    public View getSlideView() {
        return slideView;
    }
}
