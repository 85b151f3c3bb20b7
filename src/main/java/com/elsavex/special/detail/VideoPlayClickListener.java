/*
 * Starts a row's video when its play button is tapped and makes that row the adapter's single
 * playing row.
 */
package com.elsavex.special.detail;

import android.view.View;
import android.widget.ImageView;

import com.elsavex.view.video.VideoPlayer;
import com.elsavex.view.video.MediaPlayerHolder;

class VideoPlayClickListener implements View.OnClickListener{

  int position;
  VideoPlayer player;
  ImageView icon;
  final SpecialListAdapter adapter;
  public VideoPlayClickListener(SpecialListAdapter adapter, ImageView icon,VideoPlayer player, int position) {
    this.adapter = adapter;
    this.position = position;
    this.player = player;
    this.icon = icon;
  }
  
  @Override
  public void onClick(View v) {
        // Releasing the shared media player first stops any video another row was playing before
        // this row takes it over.
        MediaPlayerHolder.release();
        player.setVisibility(View.VISIBLE);
        adapter.player = player;
        adapter.playing = true;
        adapter.playingPosition = position;
        // Playback starts at offset 0. The callback attached on the next line resets the adapter's
        // state when the video closes or completes.
        player.play(MediaPlayerHolder.getMediaPlayer(), adapter.items.get(position).getAppInfo().getVideoUrl(), 0, false, false);
        player.setVideoPlayCallback(new VideoPlayCallback(adapter, icon, player, adapter.items.get(position).getAppInfo().getVideoUrl()));
        // Rebinding all rows makes getView hide and release the player of every row except this
        // one.
        adapter.notifyDataSetChanged();
  }
}
