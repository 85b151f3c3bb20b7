/*
 * Base activity that, when swipe is enabled, passes each touch to the shared swipe-back handler
 * before normal dispatch. It drops touches once finish has been called or while the handler has
 * cleared the static touchEnabled flag.
 */
package com.elsavex.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.elsavex.ui.activity.base.swipe.SwipeBackHandler;

public class SwipeActivity extends FragmentActivity {

    private boolean finished = false;
    /**
     * Shared by all instances: SwipeBackHandler sets it true at the start of each event and false
     * during a drag or a finishing release.
     */
    public static boolean touchEnabled = true;

    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!finished) {
            if (isSwipeEnabled()) {
                SwipeBackHandler.getInstance().handleTouchEvent(ev);
            }

            // touches are swallowed while a swipe gesture is being handled
            if (touchEnabled) {
                return super.dispatchTouchEvent(ev);
            }
            return false;
        }
        return false;
    }

    @Override
    public void finish() {
        finished = true;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
