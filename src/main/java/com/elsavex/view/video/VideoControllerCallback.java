/*
 * Events the player reports to its host: close, full screen, completion, error.
 */
package com.elsavex.view.video;

public interface VideoControllerCallback {
    void onClose();

    void onFullScreen();

    void onCompletion();

    void onError();
}
