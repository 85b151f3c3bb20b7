/*
 * Serves the carousel's prebuilt page views directly as page objects. Page index i maps to
 * views[i], and views are moved into the pager on demand instead of being created.
 */
package com.elsavex.view.feed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 填充VeiwPager页面的适配器
 * 
 */
public class NoteCarousel$MyPagerAdapter extends PagerAdapter {
    final NoteCarousel carousel;
	public List<View> views;

	public NoteCarousel$MyPagerAdapter(NoteCarousel carousel, List views) {
		this.carousel = carousel;
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position % views.size()));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// If the pager already holds as many children as there are views, the requested view is
		// removed first so it can be added again.
		if (((ViewPager) container).getChildCount() == views.size()) {
			((ViewPager) container).removeView(views
					.get(position % views.size()));
		}

		// A view can have only one parent, and addView throws if it already has one, so the view's
		// old parent is emptied first.
		if (views.get(position % views.size()).getParent() != null) {
			((ViewGroup) views.get(position % views.size()).getParent())
					.removeAllViews();
		}

		((ViewPager) container).addView(views.get(position % views.size()), 0);
		return views.get(position % views.size());
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity match works because instantiateItem returns the page view itself as the key.
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
