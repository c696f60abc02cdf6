/*
 * Counts down for LauncherActivity and opens its next screen on finish; the ticks every interval
 * do nothing.
 */
package com.mirito.tocc.ui;

import android.os.CountDownTimer;

class LauncherTimer extends CountDownTimer {

	final LauncherActivity launcherActivity;

	LauncherTimer(LauncherActivity launcherActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.launcherActivity = launcherActivity;
	}

	@Override
	public void onFinish() {
		launcherActivity.openNextScreen();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

}
