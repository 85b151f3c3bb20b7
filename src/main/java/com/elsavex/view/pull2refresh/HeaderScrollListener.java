/*
 * Scroll listener that also gets a callback when the list's header layout becomes visible.
 */
package com.elsavex.view.pull2refresh;

import android.view.View;
import android.widget.AbsListView;

public interface HeaderScrollListener extends AbsListView.OnScrollListener {
	/**
	 * 头部布局可见
	 * @param view AbsListView
	 */
	void onHeaderVisible(View view);
}
