/*
 * Runnable that, when run, scrolls the held XScrollView to its top through fullScroll with
 * FOCUS_UP.
 */
package com.elsavex.view.pull2refresh;

import android.widget.ScrollView;

/*package*/class ScrollToTopTask implements Runnable {
	final XScrollView scrollView;

	/*package*/ScrollToTopTask(XScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
