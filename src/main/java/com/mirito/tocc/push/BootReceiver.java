/*
 * Starts the push service, subject to the user's push setting, when the device finishes booting or
 * a connectivity-change broadcast arrives; any other action is only logged.
 */
package com.mirito.tocc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.common.base.log.Logger;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("BootReceiver", intent.getAction());
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
		        || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			PushLauncher.startPushService(context);
		}
	}

}
