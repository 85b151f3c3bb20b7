/*
 * Caches the views of one app row in the special detail list: the icon and texts, plus either the
 * video area with its player, play button and cover icon, or a big image.
 */
package com.elsavex.special.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.view.video.VideoPlayer;

public class AppItemViewHolder {
  LinearLayout appLayout;
  ImageView appIcon;
  TextView introduce;
  TextView appName;
  TextView appSize;
  View videoView;
  VideoPlayer videoPlayer;
  ImageView playButton;
  ImageView videoIcon;
  ImageView bigImage;
  
  final SpecialListAdapter adapter;
  
  public AppItemViewHolder(SpecialListAdapter adapter) {
    this.adapter = adapter;
  }
}
