package com.mirito.tocc.push;

import android.content.Context;
import android.content.Intent;

import com.common.base.log.Logger;
import com.common.base.util.PreferenceUtils;

public class PushLauncher {

	private static final String TAG = PushLauncher.class.getSimpleName();

	/**
	 * 启动 Push Service
	 */
	public static void startPushService(final Context context) {
		try {
			// The result of PreferenceUtils.getBoolean for "setting_push_status", with true as the
			// last argument, decides whether the service starts.
			boolean status = PreferenceUtils.getBoolean(context, "setting_push_status", true);
			Logger.log(BootReceiver.class.getSimpleName(), "PushService switch: " + status);
			if (status) {
				Logger.log(TAG, "--------startPushService-------");
				context.startService(new Intent(context, PushService.class));
			}
		} catch (Exception e) {
			Logger.log(TAG, e.getMessage(), e);
		}
	}

}
