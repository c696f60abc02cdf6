// Stand-in for the maker's analytics service (not served by any registry): logs the exception.
package com.lib.common.analytics;

import android.util.Log;

public class AnalyticsUtils {

	public static void trackException(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

}
