// Stand-in for the maker's utility framework (not served by any registry): short toasts.
package com.common.base.widget;

import android.widget.Toast;

import com.appkit.core.BaseApplication;

public class ToastUtils {

	public static void show(int resId) {
		Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void show(String text) {
		Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
	}

}
