/*
 * Starts inline playback when a feed video row's play button is tapped. The listener keeps the
 * row's player, play button and position from bind time. On click it marks the owning
 * FeedVideoItemView as playing at that position, and the view's next bind uses that to keep the
 * player visible.
 */
package com.elsavex.view.feed;

import android.view.View;
import android.widget.ImageView;

import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.ActionType;
import com.elsavex.view.video.MediaPlayerHolder;
import com.elsavex.view.video.VideoPlayer;

/**
 * 视频播放点击
 */
class FeedVideoClickListener implements View.OnClickListener{

	final FeedVideoItemView outer;
	int position;
	VideoPlayer videoPlayer;
	ImageView playButton;

	public FeedVideoClickListener(FeedVideoItemView outer,ImageView playButton,VideoPlayer videoPlayer,int position){
		this.outer =outer;
		this.position=position;
		this.videoPlayer=videoPlayer;
		this.playButton=playButton;
	}
	@Override
	public void onClick(View v) {
		// Releases the shared MediaPlayerHolder player before this row takes it again through
		// getMediaPlayer.
		MediaPlayerHolder.release();
		outer.indexPosition=position;
		outer.playing=true;
		outer.currentPlayer=videoPlayer;
		videoPlayer.setVisibility(View.VISIBLE);
		videoPlayer.play(MediaPlayerHolder.getMediaPlayer(),outer.appInfo.getVideoUrl(),0,false,false);
		// The callback is attached after play starts. It resets the row's playing state on
		// completion or close.
		videoPlayer.setVideoPlayCallback(new FeedVideoPlayCallback(outer,playButton,videoPlayer,outer.appInfo.getVideoUrl()));

		StatisticsManager.getInstance(outer.context).saveStatisticsWithPosition(ActionType.FEED_VIDEO_CLICK, false, null,position);
	}
}
