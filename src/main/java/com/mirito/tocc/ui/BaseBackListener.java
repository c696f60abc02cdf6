/*
 * Finishes the owning activity when the header back button is tapped.
 */
package com.mirito.tocc.ui;

import android.view.View;

class BaseBackListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
