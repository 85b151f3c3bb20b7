/*
 * Static bridge for the player's native code, which calls the two static report methods. The
 * listener and the delay threshold live in static fields shared by every caller. onFrameDelay
 * forwards only delays above the threshold, while reportFrameDelayInfo forwards every call. Each
 * method reads the listener into a local once, so the null check and the call use the same object
 * even if it is replaced meanwhile.
 */
package com.privilin.hmcp.utils;

/**
 * Called back by the player's native code with its frame-delay reports.
 */
public class CcallJava {
    private static FrameDelayListener frameDelayListener;
    /**
     * Starts at 0, so every positive delay is reported until a limit is set.
     */
    private static int frameDelayMillis;

    public interface FrameDelayListener {
        void onFrameDelay(int delay);

        void reportFrameDelayInfo(int frames, int duration, long stamp, int level, long average, long max);
    }

    public static void setOnFrameDelayListener(FrameDelayListener listener) {
        frameDelayListener = listener;
    }

    public static String setFrameDelayMillis(int millis) {
        frameDelayMillis = millis;
        // Returns the stored limit as text, for example 50 gives "50".
        return String.valueOf(frameDelayMillis);
    }

    // native callbacks: a delay above the set limit is reported
    public static void onFrameDelay(int delay) {
        FrameDelayListener l = frameDelayListener;
        if (l != null && delay > frameDelayMillis) {
            l.onFrameDelay(delay);
        }
    }

    public static void reportFrameDelayInfo(int frames, int duration, long stamp, int level, long average, long max) {
        FrameDelayListener l = frameDelayListener;
        if (l != null) {
            l.reportFrameDelayInfo(frames, duration, stamp, level, average, max);
        }
    }
}
