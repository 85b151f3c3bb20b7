/*
 * Holds one touch as screen fractions for the mouse messages.
 */
package com.privilin.hmcp.widgets;

class TouachPoint {

    float percentX, percentY;
    final HmcpVideoView videoView;

    TouachPoint(HmcpVideoView videoView) {
        this.videoView = videoView;
    }
}
