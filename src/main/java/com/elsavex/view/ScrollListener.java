/*
 * A callback that receives a SmartScrollView's new and previous scroll offsets.
 */
package com.elsavex.view;

public interface ScrollListener {

	public void onScroll(final SmartScrollView scrollView, int x, int y,
			int oldX, int oldY);

}
