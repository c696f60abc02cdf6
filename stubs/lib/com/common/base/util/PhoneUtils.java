// Stand-in for the maker's utility framework (not served by any registry): dial and SMS screens.
package com.common.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

	public static void call(Context context, String number) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	public static void sendSms(Context context, String number) {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}

}
