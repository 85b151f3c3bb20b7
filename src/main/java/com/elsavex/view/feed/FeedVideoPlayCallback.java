/*
 * Reacts to inline video events for one FeedVideoItemView. Completion and close both return the
 * row to its idle state. Completion and error are each recorded with the view's current position,
 * and full screen needs no action here.
 */
package com.elsavex.view.feed;

import android.view.View;
import android.widget.ImageView;

import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.ActionType;
import com.elsavex.view.video.MediaPlayerHolder;
import com.elsavex.view.video.VideoControllerCallback;
import com.elsavex.view.video.VideoPlayer;

class FeedVideoPlayCallback implements VideoControllerCallback {
    ImageView icon;
    VideoPlayer player;
    String videoUrl;

    final FeedVideoItemView outer;

    public FeedVideoPlayCallback(FeedVideoItemView outer,ImageView icon,VideoPlayer player,String videoUrl){
        this.outer =outer;
        this.icon=icon;
        this.videoUrl = videoUrl;
        this.player=player;
    }
    @Override
    public void onFullScreen() {
    }
    @Override
    public void onCompletion() {
        resetVideoState();
        // outer.position is read when the event fires, so the statistic uses the position of the
        // view's latest bind.
        StatisticsManager.getInstance(outer.context).saveStatisticsWithPosition(ActionType.FEED_VIDEO_SUCCESS, false, null,outer.position);
    }
    @Override
    public void onError() {
        // An error is only recorded. The player stays visible and the playing state is not reset.
        StatisticsManager.getInstance(outer.context).saveStatisticsWithPosition(ActionType.FEED_VIDEO_ERROR, false, null,outer.position);
    }
    @Override
    public void onClose() {
        resetVideoState();
    }

    /**
     * Sets indexPosition to -1 so the next bind of this view hides the player. It then releases
     * this player and the shared media player, shows the play button again and hides the player
     * view.
     */
    private void resetVideoState(){
        outer.playing=false;
        outer.indexPosition=-1;
        player.release();
        MediaPlayerHolder.release();
        icon.setVisibility(View.VISIBLE);
        player.setVisibility(View.GONE);
    }
}
