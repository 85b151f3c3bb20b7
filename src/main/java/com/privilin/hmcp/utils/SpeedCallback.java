/*
 * Receives a measured download speed in kilobytes per second; failed or cancelled tests report 0.
 */
package com.privilin.hmcp.utils;

public interface SpeedCallback {
    void onSpeedMeasured(float netSpeed);
}
