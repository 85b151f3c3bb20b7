/*
 * Watches list scrolling on the special detail screen and records the visible window on the
 * activity. It stops inline video once the playing row leaves view. The scroll-state callback only
 * logs each state.
 */
package com.elsavex.ui.activity.special;

import android.util.Log;
import android.widget.AbsListView;

import com.elsavex.view.video.MediaPlayerHolder;

class ScrollListener implements AbsListView.OnScrollListener {
    final SpecialDetailListActivity activity;

    ScrollListener(SpecialDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // onScroll fires many times during one scroll. This early return skips work until the
        // first visible row changes, so the three fields only update on row changes.
        if (activity.lastFirstVisibleItem == firstVisibleItem) {
            return;
        }
        activity.lastFirstVisibleItem = firstVisibleItem;
        activity.lastVisibleItemCount = visibleItemCount;
        activity.lastTotalItemCount = totalItemCount;

        // stop playback once the playing item has scrolled out of view
        if (!(activity.adapter.getPlayingPosition() + 1 >= activity.listView.getFirstVisiblePosition() &&
                activity.adapter.getPlayingPosition() < activity.listView.getLastVisiblePosition())) {
            // Example: playing position 2 while rows 5 to 9 show gives 3 >= 5, which is false. The
            // block is entered, and if a video plays, the adapter forgets the row and redraws, and
            // the shared player is released.
            if (activity.adapter.isPlaying()) {
                activity.adapter.setPlaying(false);
                activity.adapter.setPlayingPosition(-1);
                activity.adapter.notifyDataSetChanged();
                MediaPlayerHolder.release();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:    //滚动状态
                Log.e("videoTest", "SCROLL_STATE_FLING");
                break;
            case SCROLL_STATE_IDLE: //空闲状态
                Log.e("videoTest", "SCROLL_STATE_IDLE");
                break;
            case SCROLL_STATE_TOUCH_SCROLL: //触摸后滚动
                Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                break;
        }
    }
}
