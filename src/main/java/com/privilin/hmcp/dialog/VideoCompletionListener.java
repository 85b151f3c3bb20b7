/*
 * Handles the end of playback for a VideoDialog. It clears the playing flag, records an event and
 * stops the player. It closes the dialog only when DialogWadManager.isFinished is set, then shows
 * the loading view and calls onPlayEnd.
 */
package com.privilin.hmcp.dialog;

import android.media.MediaPlayer;
import android.view.View;

import com.privilin.hmcp.DialogWadManager;
import com.privilin.hmcp.utils.AnalyticsUtils;
import com.privilin.hmcp.utils.Logger;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	 final VideoDialog videoDialog;
	 VideoCompletionListener(VideoDialog videoDialog){
		 this.videoDialog = videoDialog;
	 }
	 
	 @Override
	 public void onCompletion(MediaPlayer mp) {
		 // Cleared so a later startPlay will start the file again.
		 this.videoDialog.player.playing = false;
	     AnalyticsUtils.recordEvent("12028");
	     Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "play --onCompletion");
	     this.videoDialog.player.stop();
	     if(DialogWadManager.isFinished){
	    	 this.videoDialog.dismiss();
	     }
	     this.videoDialog.loadingView.setVisibility(View.VISIBLE);
	     this.videoDialog.callback.onPlayEnd();
	}
}
