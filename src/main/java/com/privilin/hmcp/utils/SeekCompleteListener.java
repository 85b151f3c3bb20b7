/*
 * Starts playback again after each seek on the owning player, including the seek that
 * PreparedListener makes for a non-zero start position.
 */
package com.privilin.hmcp.utils;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final SystemMediaPlayer owner;

    SeekCompleteListener(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        owner.player.start();
    }
}
