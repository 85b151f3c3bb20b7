/*
 * Reacts to events from one row's video player. Closing or completing stops playback and brings
 * back the row's cover, while full screen hands the video over to another activity. A new callback
 * is built on each play tap, holding that row's player, cover icon and video URL.
 */
package com.elsavex.special.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.elsavex.ui.activity.video.FullVideoActivity;
import com.elsavex.view.video.VideoPlayer;
import com.elsavex.view.video.VideoControllerCallback;
import com.elsavex.view.video.MediaPlayerHolder;

public class VideoPlayCallback implements VideoControllerCallback{

  final SpecialListAdapter adapter;
  ImageView icon;
  String videoUrl;
  VideoPlayer player;
  
  public VideoPlayCallback(SpecialListAdapter adapter, ImageView icon, VideoPlayer player, String videoUrl) {
    this.adapter = adapter;
    this.icon = icon;
    this.videoUrl = videoUrl;
    this.player = player;
  }
  
  /**
   * Setting playingPosition back to -1 means no row counts as playing, so the next rebind hides
   * and releases every row's player. Releasing both the row player and the shared media player
   * leaves nothing playing.
   */
  private void resetPlayback() {
    adapter.playing = false;
    adapter.playingPosition = -1;
    player.release();
    MediaPlayerHolder.release();
    icon.setVisibility(View.VISIBLE);
    player.setVisibility(View.GONE);
  }

  @Override
  public void onClose() {
    resetPlayback();
  }

  @Override
  public void onFullScreen() {
      Activity activity = (Activity) adapter.context;
    // Full screen only starts from portrait. The current playback position is passed so the
    // full-screen activity can resume from there, and request code 1 is the value the caller's
    // result handler will receive.
    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { 
          Intent intent = new Intent(new Intent(adapter.context, FullVideoActivity.class));
          intent.putExtra("videoUrl", videoUrl);
          intent.putExtra("position", player.getCurrentPosition());
          activity.startActivityForResult(intent, 1);
    }
  }

  @Override
  public void onError() {
  }

  @Override
  public void onCompletion() {
    resetPlayback();
  }

}
