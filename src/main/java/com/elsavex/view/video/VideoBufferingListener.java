/*
 * Logs the buffering percentage the MediaPlayer reports and stores it in the player's
 * bufferPercent field, a value from 0 to 100.
 */
package com.elsavex.view.video;

import android.media.MediaPlayer;
import android.util.Log;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoPlayer player;

    VideoBufferingListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.i("OnBufferingUpdateListener", "mp-" + percent);
        player.bufferPercent = percent;
    }
}
