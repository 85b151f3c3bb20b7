/*
 * Supplies one inflated image page for each entry of the activity's imageList and loads each
 * address through the shared ImageLoader, with a fade-in and a placeholder. Pages are added to the
 * container when created, then removed with their drawables released when destroyed. Tapping a
 * page closes the viewer.
 */
package com.elsavex.ui.activity.base;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsavex.R;
import com.elsavex.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {
    final ImageFullShowActivity activity;

    public ImagePagerAdapter(ImageFullShowActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        activity.unbindDrawables((View) object);
        System.gc();
    }

    @Override
    public int getCount() {
        // Counts the activity's list, which setupPager has already filtered before this adapter is
        // attached.
        return activity.imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_image_full_show, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageLoader.getInstance().displayImage(activity.imageList.get(position), imageView,
                ImageLoaderUtils.getFadeInOptions(R.mipmap.special_image_default));

        view.setOnClickListener(new CloseOnClickListener(this));

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches the two.
        return view == object;
    }
}
