/*
 * Drives the draggable menu button during play from gesture events: onDown stores the menu's start
 * position and reports the previous drag, onScroll moves the menu and keeps it inside its
 * container, and a confirmed single tap opens the menu. The position state lives in activity
 * fields shared by these callbacks, so each gesture relies on onDown running before onScroll.
 */
package com.elsavex.ui.activity.cloudplay;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.elsavex.R;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.ActionType;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final CloudPlayActivity activity;

	PlayerGestureListener(CloudPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Report the previous drag of the menu button before a new one starts
		if (activity.touchLastX != 0 && activity.touchLastY != 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(activity.touchDownX).append(",")
					.append(activity.touchDownY).append(",")
					.append(activity.touchLastX).append(",")
					.append(activity.touchLastY);
			StatisticsManager.getInstance(activity.getApplicationContext())
					.saveStatistics(ActionType.PLAYER_MENU_MOVE, false,
							sb.toString());
		}
		// The start position is what onScroll offsets from; as touchDown it becomes the start
		// point that the next onDown reports.
		activity.menuStartLeft = activity.menuLayout.getLeft();
		activity.menuStartTop = activity.menuLayout.getTop();
		activity.touchDownX = activity.menuStartLeft;
		activity.touchDownY = activity.menuStartTop;
		return super.onDown(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		int menuWidth = activity.menuLayout.getWidth();
		int menuHeight = activity.menuLayout.getHeight();
		// The bounds are the container size minus the menu size, worked out while either is still
		// 0; e.g. a container 1080 wide and a menu 120 wide give menuMaxLeft 960.
		if (activity.menuMaxTop == 0 || activity.menuMaxLeft == 0) {
			RelativeLayout rl = (RelativeLayout) activity
					.findViewById(R.id.rl_container);
			activity.menuMaxLeft = rl.getWidth() - menuWidth;
			activity.menuMaxTop = rl.getHeight() - menuHeight;
		}

		// Offsets are taken from the first touch's raw position, not from distanceX/Y, so each
		// move is absolute from the start position and does not build up error.
		float dx = e2.getRawX() - e1.getRawX();
		float dy = e2.getRawY() - e1.getRawY();
		int newX = activity.menuStartLeft + (int) dx;
		int newY = activity.menuStartTop + (int) dy;
		// Clamps into 0..max; e.g. start left 900 plus dx 100 gives 1000, clamped to 960.
		newX = newX < 0 ? 0 : (newX > activity.menuMaxLeft ? activity.menuMaxLeft : newX);
		newY = newY < 0 ? 0 : (newY > activity.menuMaxTop ? activity.menuMaxTop : newY);
		activity.menuLayout.layout(newX, newY, newX + menuWidth, newY
				+ menuHeight);
		// Kept so the next onDown can report this drag; a drag that ends at 0 on either axis is
		// not reported.
		activity.touchLastX = newX;
		activity.touchLastY = newY;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// GestureDetector confirms a single tap only when it is not part of a double tap; such a
		// tap opens the menu and records a menu-click statistic.
		activity.openMenuIfLoggedIn();
		StatisticsManager.getInstance(activity.getApplicationContext())
				.saveStatistics(ActionType.PLAYER_MENU_CLICK, false, null);
		return super.onSingleTapConfirmed(e);
	}
}
