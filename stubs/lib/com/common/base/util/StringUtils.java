// Stand-in for the maker's utility framework (not served by any registry): string checks.
package com.common.base.util;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

}
