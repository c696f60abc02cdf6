// Stand-in for the maker's utility framework (not served by any registry): framework settings.
package com.appkit.core;

public class FrameworkSettings {

	static boolean debugMode;
	static String appDirName;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setAppDirName(String name) {
		appDirName = name;
	}

	public static String getAppDirName() {
		return appDirName;
	}

}
