/*
 * Provides a ViewPager that installs a VerticalPageTransformer, built with this pager, and turns
 * off overscroll effects.
 */
package com.elsavex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 用途：垂直 ViewPager
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing true makes the pager draw its child pages in reverse order.
        this.setPageTransformer(true, new VerticalPageTransformer(this));
        //设置overScroll模式
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

}
