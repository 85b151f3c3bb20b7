/*
 * Ties VideoDialog playback to the life of its SurfaceView surface. On creation it either resumes
 * from the saved position or loads the file to size the view. On a change it starts playback once
 * a video size is known. On destruction it saves the position and stops the player.
 */
package com.privilin.hmcp.dialog;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.privilin.hmcp.utils.Logger;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
	
	final VideoDialog videoDialog;
	 
	VideoSurfaceCallback(VideoDialog videoDialog){
		 this.videoDialog = videoDialog;
	 }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "SurfaceHolder surfaceChanged ");
        // A zero size means resizeSurface has not run or found no metadata, so playback waits.
        if (this.videoDialog.videoWidth != 0 && this.videoDialog.videoHeight != 0) {
            this.videoDialog.startPlay();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "SurfaceHolder surfaceCreated position = " + this.videoDialog.playPosition);

        if (this.videoDialog.playPosition > 0) {
            // only happen for temporary stop player; 比如切换到后台
            this.videoDialog.player.play(this.videoDialog.videoPath, this.videoDialog.playPosition);
        } else {
            //正常resume 播放
        	this.videoDialog.loadVideoFile(this.videoDialog.videoFile);
        }

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Both the wrapper and its MediaPlayer are checked before the position is read.
        if (this.videoDialog.player != null && this.videoDialog.player.getPlayer() != null) {
            MediaPlayer mp = this.videoDialog.player.getPlayer();
            // Read before stop, so the position is kept for surfaceCreated to resume from.
            this.videoDialog.playPosition = mp.getCurrentPosition();
            this.videoDialog.player.stop();
        }
        Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "SurfaceHolder surfaceDestroyed position = " + this.videoDialog.playPosition);

    }
}
