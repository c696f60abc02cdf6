/*
 * Counts down on the login screen's get-code button, showing the seconds left on each tick, then
 * restores the button's label and re-enables it when the countdown ends.
 */
package com.mirito.tocc.ui.member;

import android.os.CountDownTimer;

import com.mirito.tocc.R;

class CodeCountDownTimer extends CountDownTimer {
	
	final SendCodeTask task;
	
	public CodeCountDownTimer(SendCodeTask task, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

		this.task = task;
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Rounds to the nearest second, so 119500 ms left shows 120.
		String s = ""+Math.round(millisUntilFinished / 1000.0f);
		task.activity.getCodeButton.setText(s);
	}

	@Override
	public void onFinish() {
		task.activity.getCodeButton.setText(R.string.member_captcha);
		task.activity.updateCodeButton(true);
	}

}
