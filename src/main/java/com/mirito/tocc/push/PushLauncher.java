package com.mirito.tocc.push;

import android.content.Context;
import android.content.Intent;

import com.a.a.a.f;

public class PushLauncher {

	private static final String TAG = PushLauncher.class.getSimpleName();

	/**
	 * 启动 Push Service
	 */
	public static void startPushService(final Context context) {
		try {
			// The result of f.a for "setting_push_status", with true as the last argument, decides
			// whether the service starts.
			boolean status = f.a(context, "setting_push_status", true);
			com.a.a.b.a.a(BootReceiver.class.getSimpleName(), "PushService switch: " + status);
			if (status) {
				com.a.a.b.a.a(TAG, "--------startPushService-------");
				context.startService(new Intent(context, PushService.class));
			}
		} catch (Exception e) {
			com.a.a.b.a.a(TAG, e.getMessage(), e);
		}
	}

}
