/*
 * Turns a drag that starts near the left edge into a swipe-back gesture. The top activity's
 * content view follows the finger, and the activity finishes if the finger is released far or fast
 * enough; otherwise the view snaps back. The down position, the down time and the furthest x
 * reached are kept in fields between calls, so events must arrive in order from a single gesture.
 */
package com.elsavex.ui.activity.base.swipe;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.elsavex.ui.activity.base.SwipeActivity;

public class SwipeBackHandler {

    private static SwipeBackHandler instance = null;

    private float downX;
    private float moveX;

    private float maxMoveX;

    private long downTime;

    /**
     * Width in pixels of the left-edge zone where a gesture may start; half of it is also the
     * margin at the right edge.
     */
    private int edgeThreshold = 200;

    public static SwipeBackHandler getInstance() {

        if (instance == null) {

            synchronized (ActivityViewHelper.class) {
                if (instance == null) {
                    instance = new SwipeBackHandler();
                }
            }
        }

        return instance;
    }

    public void handleTouchEvent(MotionEvent ev) {

        // Touches pass through unless a branch below clears the flag for this event.
        SwipeActivity.touchEnabled = true;

        Activity activity = com.elsavex.ui.activity.base.swipe.ActivityStack.getInstance().getTopActivity();
        Activity fromActivity = com.elsavex.ui.activity.base.swipe.ActivityStack.getInstance().getPreviousActivity();

        // Nothing happens unless ActivityStack holds at least two activities.
        if (activity == null || fromActivity == null) {
            return;
        }

        View contentView = com.elsavex.ui.activity.base.swipe.ActivityViewHelper.getInstance().getContentView(activity);
        View fromContentView = com.elsavex.ui.activity.base.swipe.ActivityViewHelper.getInstance().getContentView(fromActivity);

        if (contentView == null || fromContentView == null) {
            return;
        }

        int screenWidth = com.elsavex.ui.activity.base.swipe.ActivityViewHelper.getInstance().getScreenWidth(activity);

        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:

                downX = ev.getX();

                // A start outside the zone, such as x 350 against the threshold of 200, ignores
                // the whole gesture, because the move and up branches repeat this check.
                if (downX > edgeThreshold) {
                    return;
                }

                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:


                if (downX > edgeThreshold) {
                    return;
                }

                SwipeActivity.touchEnabled = false;

                moveX = ev.getX();

                if (moveX > maxMoveX) {
                    maxMoveX = moveX;
                }

                // On a 1080-pixel screen, 200 / 2 is 100 in integer division, so moving past x 980
                // finishes the activity at once.
                if (moveX > screenWidth - edgeThreshold / 2) {

                    fromContentView.setX(0);
                    activity.finish();
                } else {

                    float offset = moveX - downX;
                    contentView.setX(offset < 0 ? 0 : offset);
                }

                break;

            case MotionEvent.ACTION_UP:

                if (downX > edgeThreshold) {
                    return;
                }

                float upX = ev.getX();

                // A flick back to the left cancels: maxMoveX 600 and upX 500 after 400 ms give
                // 0.25 px/ms, which is above 0.1, so the view returns to 0.
                if (upX < maxMoveX && (maxMoveX - upX) / (System.currentTimeMillis() - downTime) > 0.1) {
                    SwipeActivity.touchEnabled = false;
                    contentView.setX(0);
                } else if ((upX - downX) / (System.currentTimeMillis() - downTime) > 0.5) {

                    SwipeActivity.touchEnabled = false;
                    activity.finish();
                } else {

                    if (upX > screenWidth / 2) {
                        SwipeActivity.touchEnabled = false;
                        activity.finish();
                    } else {
                        contentView.setX(0);
                    }
                }

                fromContentView.setX(0);

                // maxMoveX is reset so that the next gesture starts from zero.
                maxMoveX = 0;
                break;

            case MotionEvent.ACTION_CANCEL:

                contentView.setX(0);
                fromContentView.setX(0);
                maxMoveX = 0;
                break;
        }
    }
}
