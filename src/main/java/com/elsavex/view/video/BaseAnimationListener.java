/*
 * Animation listener that, when an animation ends, clears any animation left on the player's
 * controller view; start and repeat do nothing.
 */
package com.elsavex.view.video;

import android.view.animation.Animation;

/*package*/class BaseAnimationListener implements Animation.AnimationListener {
	final VideoPlayer player;

	BaseAnimationListener(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		player.controller.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
