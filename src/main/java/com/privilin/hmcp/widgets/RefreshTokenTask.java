/*
 * Runnable that calls setResolution(1, 1) on its view's request manager; releasePlayers posts it
 * after 5 s, onRenderReady immediately.
 */
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.utils.Logger;

class RefreshTokenTask implements Runnable {
    final HmcpVideoView videoView;

    RefreshTokenTask(HmcpVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        Logger.info("IjkVideoView", "===RefreshStokenTask  run====");
        if (videoView.cloudManager != null) {
            videoView.cloudManager.setResolution(1, 1);
        }
    }
}
