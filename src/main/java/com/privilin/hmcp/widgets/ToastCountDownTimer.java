/*
 * Drives ToastView's countdown. Each tick rewrites the toast text with the remaining time unless
 * the view is stopped. On finish it hides the toast and notifies the GameOverListener.
 * ToastView.startCountDown creates it with a 1000 ms interval and the content text.
 */
package com.privilin.hmcp.widgets;

import android.os.CountDownTimer;

import com.privilin.hmcp.utils.Logger;

class ToastCountDownTimer extends CountDownTimer {

    final ToastView owner;
    final String content;

    ToastCountDownTimer(ToastView toastView, long millisInFuture, long countDownInterval, String content) {
        super(millisInFuture, countDownInterval);
        this.owner = toastView;
        this.content = content;
    }

    @Override
    public void onFinish() {
        Logger.info(ToastView.TAG, "==onFinish===");
        owner.hideView(true);

        //倒计时结束，回调游戏结束
        if (owner.gameOverListener != null) {
            Logger.info(ToastView.TAG, "==onGameOver===");
            owner.gameOverListener.onGameOver();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.info(ToastView.TAG, "==onTick===" + owner.stopped);
        // stopped keeps a tick that arrives after stopCountDown from rewriting the text.
        if (!owner.stopped) {
            owner.setToastContent(millisUntilFinished, content);
        }
    }
}
