/*
 * Countdown for the mobile-binding screen's code button: each tick writes the remaining whole
 * seconds into the button, and on finish it clears codeSent and re-enables the button with the
 * retry text.
 */
package com.elsavex.ui.activity.user;

import android.os.CountDownTimer;

class UserBindMobileCountDownTimer extends CountDownTimer {
    final UserBindMobileActivity activity;

    public UserBindMobileCountDownTimer(UserBindMobileActivity activity1, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = activity1;
    }

    @Override
    public void onFinish() {
        activity.codeSent = false;
        activity.codeButton.setEnabled(true);
        activity.codeButton.setText(activity.retryText);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows as 59; countdownFormat must accept
        // one integer argument such as %d.
        String text = String.format(activity.countdownFormat, millisUntilFinished / 1000L);
        activity.codeButton.setText(text);
    }
}
