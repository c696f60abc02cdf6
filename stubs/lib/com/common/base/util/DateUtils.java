// Stand-in for the maker's utility framework (not served by any registry): date formatting.
package com.common.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

}
