/*
 * Reacts to every broadcast delivered to it in the same way: it ignores the intent's action and
 * extras and passes the receiving context to PushLauncher to start the push service.
 */
package com.mirito.tocc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirito.tocc.push.PushLauncher;

/**
 * Starts the push service when the screen turns on
 */
class ScreenOnReceiver extends BroadcastReceiver {

	private final MyApplication application;

	ScreenOnReceiver(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PushLauncher.startPushService(context);
	}

}
