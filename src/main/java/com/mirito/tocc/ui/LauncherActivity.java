/*
 * Shows a splash screen for three seconds, then opens the main screen if a user is cached or the
 * login screen otherwise. A LauncherTimer started in onStart calls openNextScreen when it
 * finishes; onStop cancels it, so leaving the splash early opens nothing, and coming back starts a
 * fresh three-second count.
 */
package com.mirito.tocc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.common.base.log.Logger;
import com.mirito.tocc.R;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.ui.member.LoginActivity;

public class LauncherActivity extends Activity {

	private final String TAG = getClass().getSimpleName();
	CountDownTimer countDownTimer;

	/**
	 * 如果没登录跳到登录界面 如果已经登录跳到主界面
	 */
	final void openNextScreen() {
		if (UserCache.loadUser() != null) {
			Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
			startActivity(intent);
		} else {
			Intent intent2 = new Intent(LauncherActivity.this, LoginActivity.class);
			startActivity(intent2);
		}
		// Finishing keeps the splash out of the back stack.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		countDownTimer = new LauncherTimer(this, 3000, 100);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			countDownTimer.start();
		} catch (Exception e) {
			Logger.log(TAG, e.getMessage(), e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			countDownTimer.cancel();
		} catch (Exception e) {
			Logger.log(TAG, e.getMessage(), e);
		}
	}

}
