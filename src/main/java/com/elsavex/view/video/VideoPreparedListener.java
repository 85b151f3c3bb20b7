/*
 * Once the MediaPlayer finishes preparing, starts playback at once and then calls the player's
 * scheduleHide and startTimer. Starting before preparation would be an illegal MediaPlayer state.
 */
package com.elsavex.view.video;

import android.media.MediaPlayer;
import android.util.Log;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayer player;

    VideoPreparedListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("OnPreparedListener", "mp-" + mp.isPlaying());
        player.mediaPlayer.start();
        player.scheduleHide();
        player.startTimer();
    }
}
