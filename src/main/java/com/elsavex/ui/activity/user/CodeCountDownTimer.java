/*
 * Drives the security-code button's countdown on the login screen. Each tick rewrites the button
 * label with the seconds left. Finishing clears the activity's countingDown flag, re-enables the
 * button and shows the retry text.
 */
package com.elsavex.ui.activity.user;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
	final UserLoginActivity activity;

	public CodeCountDownTimer(UserLoginActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

		this.activity = activity;
	}

	@Override
    public void onFinish() {
		activity.countingDown = false;
		activity.securityCodeButton.setEnabled(true);
		activity.securityCodeButton.setText(activity.retryText);
    }

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4999 ms left is shown as 4 seconds.
		String countDownText = String.format(activity.countdownFormat, millisUntilFinished/1000);
		activity.securityCodeButton.setText(countDownText);
	}
}
