/*
 * Callbacks for playback states (preparing, playing, buffering, paused, stopped, completed), plus
 * surface availability and destruction, and progress as a max and a current value.
 */
package com.elsavex.view;

import android.graphics.SurfaceTexture;

public interface StateChangeListener {
    void onPreparing();

    void onPaused();

    void onSurfaceAvailable();

    void onSurfaceDestroyed(SurfaceTexture surface);

    void onPlaying();

    void onProgress(int max, int progress);

    void onCompleted();

    void onStopped();

    void onBuffering();
}
