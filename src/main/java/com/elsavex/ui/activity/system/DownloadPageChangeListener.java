/*
 * Forwards page selection from a ViewPager to the activity's switchTab, so swipes move the tab
 * state. Scroll offsets and scroll state changes are ignored.
 */
package com.elsavex.ui.activity.system;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab buttons in step with the swiped page.
 */
class DownloadPageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadManagerActivity activity;

    DownloadPageChangeListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is passed on as the tab index, so pages and tabs must share the same
        // order.
        activity.switchTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
