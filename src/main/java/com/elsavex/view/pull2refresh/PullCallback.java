/*
 * Callbacks for the phases of a pull gesture: touch down, finger lift, and release on header or
 * footer.
 */
package com.elsavex.view.pull2refresh;

public interface PullCallback {
	/**
	 * 释放刷新
	 */
	void onHeaderRelease();

	/**
	 * 释放加载更多
	 */
	void onFooterRelease();

	/**
	 * 手指触屏，开始下拉
	 */
	void onPullStart();

	/**
	 * 手指离开屏幕
	 */
	void onPullEnd();
}
