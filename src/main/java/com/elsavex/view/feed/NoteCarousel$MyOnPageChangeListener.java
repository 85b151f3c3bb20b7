/*
 * Stores each selected page in NoteCarousel.position. When scrolling stops on a padded end page,
 * it jumps without animation to the real page that end page copies, so the carousel loops.
 */
package com.elsavex.view.feed;

import android.support.v4.view.ViewPager;

public class NoteCarousel$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

final NoteCarousel carousel;
		
		public NoteCarousel$MyOnPageChangeListener(NoteCarousel carousel) {
	     this.carousel = carousel;
        }
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			carousel.position = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (carousel.position == carousel.views.size() - 1) {
					// With three comments the pages are c2, c0, c1, c2, c0: stopping on page 4
					// jumps to page 1, and stopping on page 0 jumps to page 3.
					carousel.pager.setCurrentItem(1, false);
				} else if (carousel.position == 0) {
					carousel.pager.setCurrentItem(carousel.views.size() - 2, false);
				}
			}

		}

	}
