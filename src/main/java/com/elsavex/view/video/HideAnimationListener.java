/*
 * Listener for the controller's exit animation: after the base listener's end handling, it sets
 * the player's controller to GONE.
 */
package com.elsavex.view.video;

import android.view.View;
import android.view.animation.Animation;

/*package*/class HideAnimationListener extends BaseAnimationListener {
	final VideoPlayer player;

	HideAnimationListener(VideoPlayer player) {
		super(player);
		this.player = player;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		player.controller.setVisibility(View.GONE);
	}

}
