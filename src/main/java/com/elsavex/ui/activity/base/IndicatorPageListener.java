/*
 * Keeps the gallery's dot indicators in step with the pager by marking the selected page's dot and
 * resetting all the others; scroll events are ignored.
 */
package com.elsavex.ui.activity.base;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.elsavex.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ImageFullShowActivity activity;
    final ImageView[] guideViews;

    IndicatorPageListener(ImageFullShowActivity activity, ImageView[] guideViews) {
        this.activity = activity;
        this.guideViews = guideViews;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With position 2 of 4 pages, dot 2 gets guide_is and dots 0, 1 and 3 get guide_no.
        guideViews[position].setBackgroundResource(R.mipmap.guide_is);
        for (int i = 0; i < guideViews.length; i++) {
            if (position != i) {
                guideViews[i].setBackgroundResource(R.mipmap.guide_no);
            }
        }
    }
}
