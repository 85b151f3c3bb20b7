/*
 * ScrollView that keeps one RefreshListener and calls its onLoadMore from handleClick.
 */
package com.elsavex.view.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView whose footer click asks its listener for more.
 */
public class XScrollView extends ScrollView {
	private RefreshListener listener;

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXScrollViewListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing while no listener is set.
	 */
	void handleClick() {
		if (listener != null) listener.onLoadMore();
	}
}
