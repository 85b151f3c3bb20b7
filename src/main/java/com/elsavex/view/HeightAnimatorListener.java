/*
 * Animates a view's height on each animator frame by turning the animated value into a fraction,
 * interpolating between the start and end heights, and requesting a new layout.
 */
package com.elsavex.view;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final int endHeight;
	private IntEvaluator evaluator;
	final int startHeight;
	final View view;
	final TextViewExpandableAnimation owner;

	HeightAnimatorListener(TextViewExpandableAnimation owner, View view,
			int from, int to) {
		this.owner = owner;
		this.view = view;
		this.startHeight = from;
		this.endHeight = to;
		this.evaluator = new IntEvaluator();
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		Integer progress =  (Integer) valueAnimator.getAnimatedValue();
		// Animated values are read on a 0–100 scale. For example, 50 with heights 120→300 gives
		// 0.5, and 120 + 0.5 × 180 = 210.
		float percent = progress / 100f;

		// The cast requires the view's layout params to be FrameLayout.LayoutParams, meaning the
		// view sits in a FrameLayout.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();

		lp.height = evaluator.evaluate(percent, startHeight, endHeight);
		view.requestLayout();
	}
}
