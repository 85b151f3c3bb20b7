/*
 * Runnable that, when run, scrolls the held XScrollView to its bottom through fullScroll with
 * FOCUS_DOWN.
 */
package com.elsavex.view.pull2refresh;

import android.widget.ScrollView;

/*package*/class ScrollToBottomTask implements Runnable {
	final XScrollView scrollView;

	/*package*/ScrollToBottomTask(XScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
