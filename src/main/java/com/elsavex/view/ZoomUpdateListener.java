/*
 * Passes each animation frame's value to SmartScrollView.setZoom. The animator must produce Float
 * values, or the cast fails.
 */
package com.elsavex.view;

import android.animation.ValueAnimator;

class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SmartScrollView owner;

	ZoomUpdateListener(SmartScrollView owner) {
		this.owner = owner;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		owner.setZoom(((Float) valueAnimator.getAnimatedValue()).floatValue());
	}
}
