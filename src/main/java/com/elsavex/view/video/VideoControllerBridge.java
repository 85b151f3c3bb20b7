/*
 * Carries out controller actions on the player: the toggle picks pause or start by whether the
 * MediaPlayer is playing, and full screen goes to the player's callback.
 */
package com.elsavex.view.video;

class VideoControllerBridge implements VideoControlListener {

    final VideoPlayer player;

    VideoControllerBridge(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void togglePlayback() {
        if (player.mediaPlayer.isPlaying()) {
            player.pause();
        } else {
            player.startPlayback();
        }
    }

    @Override
    public void onProgressChanged(VideoPlayerController.ProgressState state, int progress) {
        if (state.equals(VideoPlayerController.ProgressState.START)) {
            player.handler.removeMessages(10);
        } else if (state.equals(VideoPlayerController.ProgressState.STOP)) {
            player.scheduleHide();
        } else {
            // Progress is a percentage of the duration, multiplied before dividing; for example, a
            // 200000 ms video at progress 25 seeks to 200000 * 25 / 100 = 50000 ms.
            int pos = player.mediaPlayer.getDuration() * progress / 100;
            player.mediaPlayer.seekTo(pos);
            player.updateTime();
        }
    }

    @Override
    public void onFullScreen() {
        player.callback.onFullScreen();
    }
}
