/*
 * Shares one MediaPlayer through a static field: getMediaPlayer creates it lazily, and release
 * frees it and nulls the field, so the next get builds a new instance.
 */
package com.elsavex.view.video;

import android.media.MediaPlayer;

public class MediaPlayerHolder {

    private static MediaPlayer mediaPlayer = null;

    public static MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public static void start() {
        // MediaPlayer throws IllegalStateException when start or pause is called in a wrong state;
        // this catch only prints the stack trace.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
