/*
 * Starts the owning player when asynchronous preparation ends, then seeks to the saved start
 * position if it is not zero.
 */
package com.privilin.hmcp.utils;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final SystemMediaPlayer owner;

    PreparedListener(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.player.start();
        if (owner.startPosition != 0) {
            owner.seekTo(owner.startPosition);
        }
    }
}
