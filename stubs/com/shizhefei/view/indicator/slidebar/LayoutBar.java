// Stands in for ViewPagerIndicator's LayoutBar (com.shizhefei): a scroll bar drawn from a layout.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class LayoutBar implements ScrollBar {
    private final View slideView;

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        slideView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @Override
    public View getSlideView() {
        return slideView;
    }
}
