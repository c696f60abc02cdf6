// Stand-in for the maker's utility framework (not served by any registry): default SharedPreferences.
package com.common.base.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

}
