/*
 * Mirrors the video view's playback states onto the full-screen page's controls. Buffering and
 * surface-ready show the spinner and hide the play button, and playing hides both. Pause, stop and
 * surface loss show the play button; stop, completion and surface loss also reset the progress bar
 * and show the preview. Progress updates hide the preview and copy duration and position into the
 * bar. The video is opened once the surface exists and moved to background preparation when it is
 * destroyed.
 */
package com.elsavex.ui.activity.video;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.View;

import com.elsavex.view.StateChangeListener;

/**
 * 播放状态监听器
 */
class PlayerStateListener implements StateChangeListener {
	final FullScreenVideoActivity activity;

	final String url;

	PlayerStateListener(FullScreenVideoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

    /**
     * 缓冲中，显示等待框
     */
    @Override
    public void onBuffering() {
        Log.e("Video", "onBuffering-------");
        activity.waitingProgress.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
    }

    /**
     * 正在播放，隐藏等待框和播放按钮
     */
    @Override
    public void onPlaying() {
        Log.e("Video", "onPlaying-------");
        activity.waitingProgress.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.GONE);
    }

    /**
     * 停止播放
     * -》显示预览图，显示加载按钮，进度归零
     */
    @Override
    public void onStopped() {
        Log.e("Video", "onStop-------");
        // Progress 0 of max 1 draws an empty bar until the next onProgress supplies the real
        // duration.
        activity.progressBar.setMax(1);
        activity.progressBar.setProgress(0);
        activity.waitingProgress.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.VISIBLE);
        activity.previewImage.setVisibility(View.VISIBLE);
    }

    /**
     * 暂停播放
     * -》显示开始播放按钮，隐藏等待框
     */
    @Override
    public void onPaused() {
        Log.e("Video", "onPause-------");
        activity.waitingProgress.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.VISIBLE);
    }

    /**
     * textureview可用后回调
     * -》打开视频，显示等待框，隐藏播放按钮
     */
    @Override
    public void onSurfaceAvailable() {
        // The video is opened here rather than in onCreate because this callback is the point
        // where the surface exists.
        activity.textureView.open(url, false);
        activity.waitingProgress.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
        Log.e("Video", "onTextureViewAvaliable-------");
    }

    /**
     * 播放结束
     * -》显示预览图，隐藏播放按钮，进度归零
     */
    @Override
    public void onCompleted() {
        Log.e("Video", "playFinish-------");
        activity.progressBar.setMax(1);
        activity.progressBar.setProgress(0);
        // Unlike onStopped, the play button is hidden here and the waiting spinner is left as it
        // was.
        activity.playButton.setVisibility(View.GONE);
        activity.previewImage.setVisibility(View.VISIBLE);
    }

    /**
     * 播放准备完毕
     */
    @Override
    public void onPreparing() {
        Log.e("Video", "onPrepare-------");
    }

    /**
     * 同步播放进度条&隐藏预览图
     *
     * @param max      媒体总时长
     * @param progress 当前播放进度
     */
    @Override
    public void onProgress(int max, int progress) {
        Log.e("Video", "onSeek-------");
        // Because the preview is hidden on every update, the first update after a stop or
        // completion clears it again.
        activity.previewImage.setVisibility(View.GONE);
        activity.progressBar.setMax(max);
        activity.progressBar.setProgress(progress);
    }

    /**
     * surface销毁后回调
     * -》转入后台准备，显示预览图和开始播放按钮，进度归零
     *
     * @param mSurface textureview内容
     */
    @Override
    public void onSurfaceDestroyed(SurfaceTexture mSurface) {
        Log.e("Video", "onSurfaceTextureDestroyed-------");
        // Hands the view to background preparation, the same call a tap makes during PREPARING,
        // before resetting the controls.
        activity.textureView.prepareInBackground();
        activity.waitingProgress.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.VISIBLE);
        activity.progressBar.setMax(1);
        activity.progressBar.setProgress(0);
        activity.previewImage.setVisibility(View.VISIBLE);
    }
}
