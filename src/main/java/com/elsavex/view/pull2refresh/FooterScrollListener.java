/*
 * Scroll listener that also gets a callback when the list's footer layout becomes visible.
 */
package com.elsavex.view.pull2refresh;

import android.view.View;
import android.widget.AbsListView;

public interface FooterScrollListener extends AbsListView.OnScrollListener {
	/**
	 * 底部布局可见
	 * @param view AbsListView
	 */
	void onFooterVisible(View view);
}
