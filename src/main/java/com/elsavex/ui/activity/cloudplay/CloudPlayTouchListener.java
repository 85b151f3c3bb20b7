/*
 * Forwards every touch on its view to CloudPlayActivity's gestureDetector and returns true, so the
 * event counts as consumed and the view's own touch handling does not run.
 */
package com.elsavex.ui.activity.cloudplay;

import android.view.MotionEvent;
import android.view.View;

/**
 * Description: 触屏监听
 */
class CloudPlayTouchListener implements View.OnTouchListener {

  final CloudPlayActivity activity;

  CloudPlayTouchListener(CloudPlayActivity mActivity) {
    activity = mActivity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.gestureDetector.onTouchEvent(event);
    return true;
  }
}
