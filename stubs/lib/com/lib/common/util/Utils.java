// Stand-in for the maker's utility framework (not served by any registry): unit conversion.
package com.lib.common.util;

import android.content.Context;
import android.util.TypedValue;

public class Utils {

	public static int toPixel(Context context, float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

}
