/*
 * Drags the settings button around its FrameLayout by rewriting its left and top margins, and
 * opens its popup on a confirmed single tap. GestureDetector is fed by SettingsView.onTouch and
 * calls onDown first, which records the starting margins. Each later onScroll adds the total
 * finger travel since that down event to those saved margins, then clamps the result to the
 * screen.
 */
package com.privilin.hmcp.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.privilin.hmcp.utils.DeviceUtils;
import com.privilin.hmcp.utils.Logger;

class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Margins at the start of the current gesture; onScroll measures from these, not from the
     * previous scroll step.
     */
    int startLeftMargin = 0;
    int startTopMargin = 0;
    final SettingsView view;

    DragGestureListener(SettingsView view) {
        this.view = view;
    }

    public boolean onDown(MotionEvent e) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
        this.startLeftMargin = params.leftMargin;
        this.startTopMargin = params.topMargin;
        return super.onDown(e);
    }

    // Moves the button with the finger, keeping it inside the screen bounds.
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Raw coordinates measured against the down event give the total travel of the whole
        // gesture, so distanceX and distanceY are not needed.
        int moveX = (int)(e2.getRawX() - e1.getRawX());
        int moveY = (int)(e2.getRawY() - e1.getRawY());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
        int newLeft = this.startLeftMargin + moveX;
        int newTop = this.startTopMargin + moveY;
        // In portrait the allowed horizontal band is centred. On a 1920 by 1080 screen the offset
        // is 420, so the left margin is clamped between 420 and 1500 minus the button width.
        int offset = (DeviceUtils.getScreenHeight(view.context) - DeviceUtils.getScreenWidth(view.context)) / 2;
        int targetTop;
        int targetLeft;
        if (view.portrait) {
            if (newLeft >= offset) {
                if (newLeft < DeviceUtils.getScreenWidth(view.context) + offset - view.getWidth()) {
                    targetLeft = newLeft;
                } else {
                    targetLeft = offset + DeviceUtils.getScreenWidth(view.context) - view.getWidth();
                }
            } else {
                targetLeft = offset;
            }
        } else if (newLeft < 0) {
            targetLeft = 0;
        } else if (newLeft < DeviceUtils.getScreenWidth(view.context) - view.getWidth()) {
            targetLeft = newLeft;
        } else {
            targetLeft = DeviceUtils.getScreenWidth(view.context) - view.getWidth();
        }

        // Vertically the button stays between 0 and the screen height minus its own height, in
        // both orientations.
        if (newTop >= 0) {
            if (newTop < DeviceUtils.getScreenHeight(view.context) - this.view.getHeight()) {
                targetTop = newTop;
            } else {
                targetTop = DeviceUtils.getScreenHeight(view.context) - this.view.getHeight();
            }
        } else {
            targetTop = 0;
        }

        params.leftMargin = targetLeft;
        params.topMargin = targetTop;
        this.view.setLayoutParams(params);
        return true;
    }

    public void onShowPress(MotionEvent e) {
        Logger.info(SettingsView.TAG, "==onShowPress==");
        super.onShowPress(e);
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        Logger.info(SettingsView.TAG, "==onSingleTapConfirmed==");
        // The popup hides the button, and dismissing the popup shows it again through
        // SettingsView.onDismiss.
        this.view.showPopupWindow(this.view);
        return super.onSingleTapConfirmed(e);
    }
}
