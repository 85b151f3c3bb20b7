/*
 * Handles video controller events for AppDetailActivity's inline player. Closing or finishing
 * playback releases both the player and MediaPlayerHolder, then swaps the player view back for the
 * cover image. Going full screen from portrait opens FullVideoActivity at the current playback
 * position.
 */
package com.elsavex.ui.activity.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.elsavex.ui.activity.video.FullVideoActivity;
import com.elsavex.view.video.MediaPlayerHolder;
import com.elsavex.view.video.VideoControllerCallback;
import com.elsavex.view.video.VideoPlayer;

class VideoPlayerCallback implements VideoControllerCallback {

    final AppDetailActivity activity;
    ImageView coverView;
    String videoUrl;
    VideoPlayer videoPlayer;

    public VideoPlayerCallback(AppDetailActivity activity,
            ImageView coverView, VideoPlayer videoPlayer, String videoUrl) {
        this.activity = activity;
        this.coverView = coverView;
        this.videoUrl = videoUrl;
        this.videoPlayer = videoPlayer;
    }

    /**
     * Releases both the view's player and the shared holder, then shows the cover and hides the
     * player view.
     */
    private void resetVideoView() {
        videoPlayer.release();
        MediaPlayerHolder.release();
        coverView.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }

    @Override
    public void onClose() {
        resetVideoView();
    }

    @Override
    public void onFullScreen() {
        // Only a portrait request launches the full-screen activity; in other orientations the
        // request is ignored.
        if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            Intent intent = new Intent();
            intent.setClass(activity, FullVideoActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            // Hands over the current position so the full-screen player can continue from there.
            intent.putExtra("position",
                    videoPlayer.getCurrentPosition());
            activity
                    .startActivityForResult(
                            intent,1);
        }
    }

    @Override
    public void onCompletion() {
        resetVideoView();
    }

    /**
     * Errors leave the player and cover as they are; nothing is released here.
     */
    @Override
    public void onError() {

    }

}
