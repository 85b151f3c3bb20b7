/*
 * Advances the carousel's pager by one page, then re-posts itself on the carousel's handler after
 * 5000 ms, which keeps auto-play running.
 */
package com.elsavex.view.feed;

/**
 * 自动滚动的程序
 */
class AutoScrollTask implements Runnable {
final NoteCarousel carousel;

	AutoScrollTask(NoteCarousel carousel) {
	this.carousel = carousel;
}

	@Override
	public void run() {
		// Returning here also ends the loop, because nothing is re-posted.
		if (carousel.pager == null || carousel.views.size() <= 0) {
			return;
		}
		int curPos = carousel.pager.getCurrentItem();

		carousel.pager.setCurrentItem(curPos + 1);
		if (carousel.handler != null) {
			carousel.handler.postDelayed(carousel.autoScrollTask, 5000);
		}
	}
}
