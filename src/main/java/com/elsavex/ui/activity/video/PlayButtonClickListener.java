package com.elsavex.ui.activity.video;

import android.view.View;
import android.widget.Toast;

import com.elsavex.view.CustomToast;
import com.elsavex.view.TextureVideoView;
import com.elsavex.view.TextureVideoView$MediaState;

/**
 * Treats taps on the video surface as a small state machine. Initial or released loads the video,
 * paused resumes, playing pauses, and preparing moves preparation to the background. After each
 * transition it shows or hides the activity's waiting spinner and play button.
 */
class PlayButtonClickListener implements View.OnClickListener {
	final FullScreenVideoActivity activity;

	final String url;

	PlayButtonClickListener(FullScreenVideoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

    @Override
    public void onClick(View v) {
    	// An empty url only shows a toast and leaves the player untouched.
    	if(url.length()==0){
    		CustomToast.fromText(activity,"视频地址不能为空，请在Activity中设置视频地址哦",Toast.LENGTH_SHORT).show();
    		return;
    	}
        // The cast relies on the listener being attached to a TextureVideoView, as setupListeners
        // does.
        TextureVideoView textureView = (TextureVideoView) v;
        // Any state other than the four handled below makes the tap do nothing.
        if (textureView.getState() == TextureVideoView$MediaState.INIT
        		|| textureView.getState() == TextureVideoView$MediaState.RELEASE) {
            //初始化状态或者释放状态，点击后开始加载视频
        	textureView.setVideoPath(url);
            activity.waitingProgress.setVisibility(View.VISIBLE);
            activity.playButton.setVisibility(View.GONE);
        } else if (textureView.getState() == TextureVideoView$MediaState.PAUSE) {
            //暂停状态->开始播放
            textureView.start2();
            activity.waitingProgress.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.GONE);
        } else if (textureView.getState() == TextureVideoView$MediaState.PLAYING) {
            //播放状态->暂停
            textureView.pause();
            activity.waitingProgress.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
        } else if (textureView.getState() == TextureVideoView$MediaState.PREPARING) {
            //准备状态->后台播放
            textureView.prepareInBackground();
            activity.waitingProgress.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
        }
    }
}
