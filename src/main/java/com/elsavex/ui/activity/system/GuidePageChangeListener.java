/*
 * Keeps the row of indicator dots in step with the guide ViewPager; only page selection is
 * handled, and the scroll callbacks do nothing.
 */
package com.elsavex.ui.activity.system;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.elsavex.R;

//设置一个ViewPager的侦听事件，当左右滑动ViewPager时，ImageView背景图切换
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;
    final ImageView[] dots;

    GuidePageChangeListener(GuideActivity activity, ImageView[] dots) {
        this.activity = activity;
        this.dots = dots;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int cur) {
        // 设置底部小点选中状态
        dots[cur].setBackgroundResource(R.mipmap.guide_is);
        // After the selected dot gets guide_is, every other dot is reset to guide_no; with three
        // dots and cur=1, dots 0 and 2 are cleared. cur must be a valid index into dots.
        for (int i = 0; i < dots.length; i++) {
            if (cur != i) {
                dots[i].setBackgroundResource(R.mipmap.guide_no);
            }
        }
    }
}
