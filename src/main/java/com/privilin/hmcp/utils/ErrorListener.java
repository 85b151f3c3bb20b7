/*
 * Media player error callback that handles nothing: returning false makes MediaPlayer call its
 * completion listener after the error.
 */
package com.privilin.hmcp.utils;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

    final SystemMediaPlayer owner;

    ErrorListener(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }
}
