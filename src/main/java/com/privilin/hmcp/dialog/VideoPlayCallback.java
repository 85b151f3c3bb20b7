/*
 * Told by VideoDialog when playback ends or cannot start.
 */
package com.privilin.hmcp.dialog;

public interface VideoPlayCallback {
    public void onPlayEnd();
}
