/*
 * Callback that ToastCountDownTimer calls once the countdown toast finishes.
 */
package com.privilin.hmcp.widgets;

public interface GameOverListener {
    void onGameOver();
}
