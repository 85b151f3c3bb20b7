package com.elsavex.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class VerticalPageTransformer implements ViewPager.PageTransformer {
	
	final VerticalViewPager owner;
	
	VerticalPageTransformer(VerticalViewPager owner){
		this.owner = owner;
	}
	
	/**
	 * position is the page's offset from the current page, in pages: 0 is centered and ±1 is one
	 * page away.
	 */
	public void transformPage(View view, float position) {

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(0);

		} else if (position <= 1) { // [-1,1]
			view.setAlpha(1);

			// Counteract the default slide transition
			// 抵消默认滑动转换
			view.setTranslationX(view.getWidth() * -position);

			// set Y position to swipe in from top
			// 设置Y位置，以滑入
			float yPosition = position * view.getHeight();
			// For example, position 0.5 on an 800 px page moves it 400 px down, so the slide is
			// vertical instead of horizontal.
			view.setTranslationY(yPosition);

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setAlpha(0);
		}
	}
}
