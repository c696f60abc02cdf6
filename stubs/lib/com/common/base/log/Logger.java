// Stand-in for the maker's utility framework (not served by any registry): debug logger.
package com.common.base.log;

import android.util.Log;

import com.appkit.core.FrameworkSettings;

public class Logger {

	public static void log(String tag, String msg) {
		if (FrameworkSettings.isDebugMode()) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void log(String tag, String msg, Throwable tr) {
		if (FrameworkSettings.isDebugMode()) {
			Log.e(tag, String.valueOf(msg), tr);
		}
	}

}
