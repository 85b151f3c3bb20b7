/*
 * Forwards the end of a footer animation to the owning XListView's onAnimationFinished; start and
 * repeat events are ignored.
 */
package com.elsavex.view.pull2refresh;

import android.view.animation.Animation;

/*package*/class FooterAnimationListener implements Animation.AnimationListener {
	/**
	 * List view to notify when the animation ends; set once at construction.
	 */
	final XListView listView;

	FooterAnimationListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		listView.onAnimationFinished();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
