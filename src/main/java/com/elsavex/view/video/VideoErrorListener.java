/*
 * Reports MediaPlayer errors to the player's callback and logs a string resource, but only while
 * the view is attached to a window.
 */
package com.elsavex.view.video;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

import com.elsavex.R;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayer player;

    VideoErrorListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.getWindowToken() != null) {
            Resources r = player.getContext().getResources();
            player.callback.onError();
            Log.e("mErrorListener", r.getString(R.string.video_error));
        }
        // Returning true marks the error as handled, so the MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
