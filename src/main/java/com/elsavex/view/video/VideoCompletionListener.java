/*
 * When playback reaches the end, stops the player's timer, shows the controller, sets the
 * controller's duration from the media player, and then notifies the callback.
 */
package com.elsavex.view.video;

import android.media.MediaPlayer;
import android.util.Log;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPlayer player;

    VideoCompletionListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stopTimer();
        player.showController();
        player.controller.setDuration(player.mediaPlayer.getDuration());
        player.callback.onCompletion();
        Log.e("mOnCompletionListener", "video OnCompletion");
    }
}
