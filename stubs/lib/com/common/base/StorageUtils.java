// Stand-in for the maker's utility framework (not served by any registry): the app's folder on external storage.
package com.common.base;

import android.os.Environment;

import com.appkit.core.FrameworkSettings;

public class StorageUtils {

	public static String getAppDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ FrameworkSettings.getAppDirName() + "/";
	}

}
