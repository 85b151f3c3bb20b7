/*
 * Actions the controller sends back: toggle playback, progress changes, full screen.
 */
package com.elsavex.view.video;

public interface VideoControlListener {
    void togglePlayback();

    void onProgressChanged(VideoPlayerController.ProgressState state, int progress);

    void onFullScreen();
}
