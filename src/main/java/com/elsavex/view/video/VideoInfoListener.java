/*
 * Drives the loading indicator from MediaPlayer info events: buffering start shows the progress
 * bar, while buffering end and the first rendered frame hide it. Every branch keeps the close view
 * visible.
 */
package com.elsavex.view.video;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class VideoInfoListener implements MediaPlayer.OnInfoListener {

    final VideoPlayer player;

    VideoInfoListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.i("OnInfoListener", mp.isPlaying() + ",what " + what + ",extra " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // The GONE check means a repeated buffering-start event changes nothing; the
                // background is set to transparent before the bar is shown.
                if (player.progressBar.getVisibility() == View.GONE) {
                    player.progressBar.setBackgroundResource(android.R.color.transparent);
                    player.progressBar.setVisibility(View.VISIBLE);
                    player.closeView.setVisibility(View.VISIBLE);
                }
                return true;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (player.progressBar.getVisibility() == View.VISIBLE) {
                    player.progressBar.setVisibility(View.GONE);
                    player.closeView.setVisibility(View.VISIBLE);
                }
                return true;

            // Rendering start hides the bar as well, so the indicator also clears when the first
            // frame appears without a buffering-end event.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (player.progressBar.getVisibility() == View.VISIBLE) {
                    player.progressBar.setVisibility(View.GONE);
                    player.closeView.setVisibility(View.VISIBLE);
                }
                return true;
        }
        // All other info codes return false, reporting them as not handled.
        return false;
    }
}
