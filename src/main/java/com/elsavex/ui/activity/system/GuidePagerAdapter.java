/*
 * Builds guide pages on demand for the GuideActivity's ViewPager: each position's layout is
 * inflated when the pager needs it and torn down when the pager drops it. Pages hold only layout
 * ids, so no view is kept between visits.
 */
package com.elsavex.ui.activity.system;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavex.R;

import java.util.List;

/**
 * ViewPager适配器
 */
class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;


    List<GuidePage> pages = null;

    public GuidePagerAdapter(GuideActivity activity, List _pages) {
        this.activity = activity;
        this.pages = _pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // After removal, the view's drawables are unbound through the activity and a System.gc()
        // request follows.
        activity.unbindDrawables((View) object);
        System.gc();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent; the next line adds the view to the container explicitly.
        View view = LayoutInflater.from(activity).inflate(pages.get(position).getLayoutId(), null);
        container.addView(view);

        // skipView is overwritten on every instantiation, so it ends up as the enter view of the
        // most recently built page, or null if that page's layout lacks enterAppTV; ViewPager
        // builds neighbouring pages ahead of time, so this need not be the visible page.
        activity.skipView = (TextView) view.findViewById(R.id.enterAppTV);
        if (activity.skipView != null) {
            activity.skipView.setOnClickListener(new GuideEnterClickListener(this));
        }
        return view;
    }
}
