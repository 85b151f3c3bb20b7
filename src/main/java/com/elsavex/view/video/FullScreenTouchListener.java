/*
 * On a finger-down, a player whose indexPosition is not -1 launches FullVideoActivity with that
 * index, the current playback position and the video URL, while a player at -1 toggles its
 * controller instead.
 */
package com.elsavex.view.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.elsavex.ui.activity.video.FullVideoActivity;

class FullScreenTouchListener implements View.OnTouchListener {

    final VideoPlayer player;

    FullScreenTouchListener(VideoPlayer player) {
        this.player = player;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 手指按下时
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (player.indexPosition != -1) {
                Intent intent = new Intent(player.context, FullVideoActivity.class);
                intent.putExtra("indexPosition", player.indexPosition);
                intent.putExtra("position", player.getCurrentPosition());
                intent.putExtra("videoUrl", player.videoUrl);
                player.context.startActivity(intent);
                return false;
            } else {
                player.toggleController();
            }
        }
        // Except after a launch, the event is consumed only when the page type is EXPAND;
        // otherwise it passes on to the view's own handling.
        return player.pageType == VideoPlayerController.PageType.EXPAND;
    }
}
