/*
 * Feeds a ViewPager from the DownloadManagerActivity's pages list, which holds views that are
 * already built; pages are added to and removed from the container but never recreated here.
 */
package com.elsavex.ui.activity.system;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager适配器
 */

class DownloadPagerAdapter extends PagerAdapter {

    final DownloadManagerActivity activity;

    DownloadPagerAdapter(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Works as an identity test because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pages.get(position));
        return activity.pages.get(position);
    }
}
