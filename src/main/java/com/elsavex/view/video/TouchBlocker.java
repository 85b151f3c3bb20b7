/*
 * Consumes every touch event by returning true, so touches on the view it is set on go no further.
 */
package com.elsavex.view.video;

import android.view.MotionEvent;
import android.view.View;

/*package*/class TouchBlocker implements View.OnTouchListener {
	final VideoPlayer player;

	/*package*/TouchBlocker(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
