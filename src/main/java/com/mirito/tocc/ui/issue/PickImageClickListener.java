/*
 * Forwards a tap on the form's image to the fragment's takePhoto, which opens the camera.
 */
package com.mirito.tocc.ui.issue;

import android.view.View;

class PickImageClickListener  implements View.OnClickListener {
	final PublishFragment fragment;
	
	PickImageClickListener(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.takePhoto();
	}
	
}
